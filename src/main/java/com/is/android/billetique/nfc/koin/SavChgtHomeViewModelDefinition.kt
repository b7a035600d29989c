/*
 * As a Function2 of Scope and ParametersHolder, the object fits where Koin expects a definition,
 * and each call builds a SavChgtHomeViewModel from the given scope.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.chgt.home.SavChgtHomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavChgtHomeViewModelDefinition : Function2<Scope, ParametersHolder, SavChgtHomeViewModel> {
    /**
     * Each scope.get() takes its type from the named parameter it fills, and params goes unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavChgtHomeViewModel = SavChgtHomeViewModel(
        initStatusDelegate = scope.get(),
        getSupportStatusUseCase = scope.get(),
        getContractsUseCase = scope.get(),
        context = scope.get(),
        sdkTagManager = scope.get()
    )
}
