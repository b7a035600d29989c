/*
 * Registers the Koin definitions for the contract termination screen. The view-model definition
 * builds NlTerminateContractViewModel from a SavedStateHandle supplied by the caller and nine
 * dependencies resolved from the scope. Three factory definitions create the use cases and the
 * adapter that such resolutions can request. Because they are factories, Koin builds a new
 * instance each time one of them is resolved.
 */
package nl.ralnodor.resign

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import app.core.result.CoroutinesDispatcherProvider
import app.companion.WatchCompanionSession
import app.welsaren.CheckNlActiveContractDependencies
import app.welsaren.GetSingleWelsaRenUseCase
import app.welsaren.WelsaRenRepositoryAdapter
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import nfc.ugapdomain.usecases.ConnectIdProvider
import nfc.ugapdomain.usecases.SelreVikUseCase
import nfc.ugapdomain.usecases.PendingOperationUseCase
import nfc.ugapdomain.usecases.WatchDelegateWrapper
import nl.dorratia.ClearNlDataUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val contractModule = module {
    viewModel { parametersHolder ->
        // The SavedStateHandle is passed as a definition parameter, the rest comes from the scope
        val savedStateHandle: SavedStateHandle = parametersHolder.get()

        val getWelsaRenUseCase: GetSingleWelsaRenUseCase = get()

        val welsaRenRepositoryAdapter: WelsaRenRepositoryAdapter = get()

        val pendingOperationUseCase: PendingOperationUseCase = get()

        val selreVikUseCase: SelreVikUseCase = get()

        val watchCompanionSession: WatchCompanionSession = get()

        val coroutinesDispatcherProvider: CoroutinesDispatcherProvider = get()

        val feedbackTracker: FeedbackTracker = get()

        val watchDelegateWrapper: WatchDelegateWrapper = get()

        val clearNlDataUseCase: ClearNlDataUseCase = get()
        // Arguments are positional, so their order must match the view model's constructor.
        // feedbackTracker is resolved earlier but is passed last, after clearNlDataUseCase.
        val nlTerminateContractViewModel = NlTerminateContractViewModel(
            savedStateHandle,
            getWelsaRenUseCase,
            welsaRenRepositoryAdapter,
            pendingOperationUseCase,
            selreVikUseCase,
            watchCompanionSession,
            coroutinesDispatcherProvider,
            watchDelegateWrapper,
            clearNlDataUseCase,
            feedbackTracker
        )

        // The lambda's last expression is the instance Koin hands to the fragment's viewModel
        // delegate, and view-model scoping keeps it across configuration changes.
        nlTerminateContractViewModel
    }

    // Each get() in this definition builds a new use case. If SubscriptionRepository or
    // ConnectIdProvider is not defined in a loaded module, resolution fails at runtime.
    factory {
        val subscriptionRepository: SubscriptionRepository = get()
        val connectIdProvider: ConnectIdProvider = get()
        GetSingleWelsaRenUseCase(subscriptionRepository, connectIdProvider)
    }

    factory {
        val subscriptionRepository: SubscriptionRepository = get()
        val connectIdProvider: ConnectIdProvider = get()
        // Named arguments keep this call independent of the constructor's parameter order, unlike
        // the positional call in the view-model definition.
        CheckNlActiveContractDependencies(
            connectIdProvider = connectIdProvider,
            repository = subscriptionRepository
        )
    }

    factory {
        val connectRepository: ConnectRepository = get()
        // Wraps the ConnectRepository resolved from the scope, with a new adapter built for each
        // request.
        WelsaRenRepositoryAdapter(connectRepository)
    }
}
