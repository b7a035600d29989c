/*
 * Creates SavRequestInvoiceNoHistoryViewModel for Koin from two scope-resolved dependencies.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.sav.ui.invoice.other.SavRequestInvoiceNoHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavRequestInvoiceNoHistoryViewModelDefinition : Function2<Scope, ParametersHolder, SavRequestInvoiceNoHistoryViewModel> {
    /**
     * The arguments are positional, and each get() takes its type from the constructor parameter
     * in that position.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavRequestInvoiceNoHistoryViewModel =
        SavRequestInvoiceNoHistoryViewModel(scope.get(), scope.get())
}
