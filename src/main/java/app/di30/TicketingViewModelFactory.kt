/*
 * Koin definition function that builds a NorreTroViewModel, pulling all eighteen constructor
 * arguments from the invoking scope by type and ignoring the parameters holder.
 */
package app.di30

import androidx.lifecycle.ViewModel
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TicketingViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Every type here needs a definition reachable from the scope, or get() throws before the view
     * model is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = NorreTroViewModel(context = scope.get(), listContracts = scope.get(), getSupportUseCase = scope.get(), feedbackTracker = scope.get(), session = scope.get(), offerSession = scope.get(), companionDataSource = scope.get(), getContractListUseCase = scope.get(), passesSupportUseCase = scope.get(), settingsUseCase = scope.get(), getWalletCardsUseCase = scope.get(), dispatcherProvider = scope.get(), availabilityChecker = scope.get(), refresher = scope.get(), workManager = scope.get(), featureFlagService = scope.get(), sdkErrorHandler = scope.get(), linkOpener = scope.get())
}
