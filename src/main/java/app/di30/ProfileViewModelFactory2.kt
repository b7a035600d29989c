/*
 * Koin definition function that builds a SavRequestInvoiceNoHistoryViewModel; getIdfmUserFlow and
 * coroutineDispatcher both come from the invoking scope, and the parameters holder goes unused.
 */
package app.di30

import androidx.lifecycle.ViewModel
import app.sav.invoice.SavRequestInvoiceNoHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileViewModelFactory2 : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = SavRequestInvoiceNoHistoryViewModel(getIdfmUserFlow = scope.get(), coroutineDispatcher = scope.get())
}
