/*
 * Assembles an ErrorViewModel from nine dependencies resolved out of the Koin scope. Each one is
 * fetched into a local in a fixed order, so a missing binding throws on its own lookup before the
 * view model is constructed. The locals are then passed positionally in the ErrorViewModel
 * constructor's order.
 */
package app.di30

import android.content.Context
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import nfc.ticketing.errors.ErrorViewModel
import app.core.LinkOpener
import org.koin.core.parameter.ParametersHolder
import app.repository.contract.FlagSource
import org.koin.core.scope.Scope
import app.nfc.support.OfferSession
import app.ticketing.error.TicketingError
import nfc.ugapdomain.usecases.SetUpSdkUseCase
import app.companion.WatchCompanionSession

class DashboardViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val linkOpener = scope.get<LinkOpener>(LinkOpener::class, null, null)
        val ticketingError = scope.get<TicketingError>(TicketingError::class, null, null)
        // Context is resolved like any other binding, so the module graph must register one; which
        // Context instance it is gets decided where it is bound.
        val context = scope.get<Context>(Context::class, null, null)
        val setUpSdkUseCase = scope.get<SetUpSdkUseCase>(SetUpSdkUseCase::class, null, null)
        val feedbackTracker = scope.get<FeedbackTracker>(FeedbackTracker::class, null, null)
        val watchCompanionSession = scope.get<WatchCompanionSession>(WatchCompanionSession::class, null, null)
        val offerSession = scope.get<OfferSession>(OfferSession::class, null, null)
        val flagSource = scope.get<FlagSource>(FlagSource::class, null, null)
        val coroutinesDispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null)
        // Keep this positional list in the same order as the locals above and the ErrorViewModel
        // constructor when adding or removing a dependency.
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
