/*
 * Gives Koin a definition object that creates a SavDysvalChoiceViewModel.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.dysval.choice.SavDysvalChoiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavDysvalChoiceViewModelDefinition : Function2<Scope, ParametersHolder, SavDysvalChoiceViewModel> {
    /**
     * The constructor takes no arguments, so neither the scope nor params is read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavDysvalChoiceViewModel = SavDysvalChoiceViewModel()
}
