/*
 * Koin definition object for SavRefundViewModel.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.common.refund.SavRefundViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavRefundViewModelDefinition : Function2<Scope, ParametersHolder, SavRefundViewModel> {
    /**
     * The four named arguments (delegate, getCardId, doRefund, requestRefund) are each resolved by
     * type from the scope, and the passed params are not consulted.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavRefundViewModel = SavRefundViewModel(
        delegate = scope.get(),
        getCardId = scope.get(),
        doRefund = scope.get(),
        requestRefund = scope.get()
    )
}
