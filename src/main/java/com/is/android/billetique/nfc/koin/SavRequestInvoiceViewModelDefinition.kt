/*
 * Koin definition that builds SavRequestInvoiceViewModel with its authentication repository and
 * tag manager taken from the calling scope.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.invoice.history.SavRequestInvoiceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavRequestInvoiceViewModelDefinition : Function2<Scope, ParametersHolder, SavRequestInvoiceViewModel> {
    /**
     * Both values come from scope.get() by type, and a missing binding for either makes Koin throw
     * when this is resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavRequestInvoiceViewModel = SavRequestInvoiceViewModel(
        authenticationRepository = scope.get(),
        sdkTagManager = scope.get()
    )
}
