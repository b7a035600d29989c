/*
 * Supplies Koin with a creator for SavRmbForRequestProofViewModel.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.rmbfor.proofs.SavRmbForRequestProofViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavRmbForRequestProofViewModelDefinition : Function2<Scope, ParametersHolder, SavRmbForRequestProofViewModel> {
    /**
     * The no-argument constructor means nothing is taken from the scope or the passed params.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavRmbForRequestProofViewModel = SavRmbForRequestProofViewModel()
}
