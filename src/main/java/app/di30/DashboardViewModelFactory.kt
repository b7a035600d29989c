package app.di30

import android.content.Context
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import nfc.ticketing.errors.ErrorViewModel
import app.core.LinkOpener
import parameter.ParametersHolder
import app.repository.contract.FlagSource
import scope.ScopeContext
import app.nfc.support.OfferSession
import app.ticketing.error.TicketingError
import nfc.ugapdomain.usecases.SetUpSdkUseCase
import app.companion.WatchCompanionSession

/**
 * Builds ErrorViewModel from nine scope lookups, including Context and TicketingError. The scope
 * must supply every one of them or the corresponding get/cast fails.
 */
class DashboardViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel {
        val linkOpener = scope.get(LinkOpener::class, null, null) as LinkOpener
        val ticketingError = scope.get(TicketingError::class, null, null) as TicketingError
        val context = scope.get(Context::class, null, null) as Context
        val setUpSdkUseCase = scope.get(SetUpSdkUseCase::class, null, null) as SetUpSdkUseCase
        val feedbackTracker = scope.get(FeedbackTracker::class, null, null) as FeedbackTracker
        val watchCompanionSession = scope.get(WatchCompanionSession::class, null, null) as WatchCompanionSession
        val offerSession = scope.get(OfferSession::class, null, null) as OfferSession
        val flagSource = scope.get(FlagSource::class, null, null) as FlagSource
        val coroutinesDispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider
        // Nine positional arguments in lookup order. Keep them aligned with the ErrorViewModel
        // constructor when changing either.
        return ErrorViewModel(
            linkOpener,
            ticketingError,
            context,
            setUpSdkUseCase,
            feedbackTracker,
            watchCompanionSession,
            offerSession,
            flagSource,
            coroutinesDispatcherProvider
        )
    }
}
