/*
 * Builds SavRmbViewModel for Koin from three dependencies looked up by type in the provided scope.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.common.rmb.SavRmbViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavRmbViewModelDefinition : Function2<Scope, ParametersHolder, SavRmbViewModel> {
    /**
     * The ParametersHolder is unused, so every argument depends solely on what the scope can
     * resolve.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavRmbViewModel = SavRmbViewModel(
        getRefundableProducts = scope.get(),
        getSeContracts = scope.get(),
        delegate = scope.get()
    )
}
