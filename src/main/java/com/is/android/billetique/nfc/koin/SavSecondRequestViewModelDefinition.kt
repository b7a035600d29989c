/*
 * Koin definition object that creates SavSecondRequestViewModel.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.second.SavSecondRequestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavSecondRequestViewModelDefinition : Function2<Scope, ParametersHolder, SavSecondRequestViewModel> {
    /**
     * A single positional scope.get() supplies the one constructor argument, with its type
     * inferred from that parameter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavSecondRequestViewModel = SavSecondRequestViewModel(scope.get())
}
