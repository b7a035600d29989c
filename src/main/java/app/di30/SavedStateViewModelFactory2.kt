package app.di30

import androidx.lifecycle.ViewModel
import app.checkout.OfferViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SavedStateViewModelFactory2 : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Every argument is resolved from the scope by its declared type; a missing definition fails
     * when the view model is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = OfferViewModel(savedStateHandle = scope.get(), companionSession = scope.get(), feedbackTracker = scope.get(), watchDelegateWrapper = scope.get(), getUnusedContractsUseCase = scope.get(), linkOpener = scope.get(), dispatcherProvider = scope.get(), hasMissingInfosUseCase = scope.get(), getTicketsConflictMatrixUseCase = scope.get(), offerSession = scope.get(), sdkErrorHandler = scope.get())
}
