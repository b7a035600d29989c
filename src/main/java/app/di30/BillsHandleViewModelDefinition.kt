package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagService
import app.soldenix.detail.DeleteSoldeNixUseCase
import app.soldenix.detail.SoldeNixDetailViewModel
import app.bills.ui.HasUnpaidBillUseCase
import cl1.a_2
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlBillDocumentManager
import com.`5`.GetPaymentMeansUseCase
import com.`5`.LinkSoldeNixToSubscriptionUseCase
import com.`5`.NlUnschedulePaymentAttachmentUseCase
import gf1.p_2

/**
 * Yields SoldeNixDetailViewModel. Its SavedStateHandle is requested from scope like any other
 * dependency rather than passed in through parameters.
 */
class BillsHandleViewModelDefinition : p_2<a_2, yk1.a_2, ViewModel> {
    /**
     * Takes both NlUnschedulePaymentAttachmentUseCase and HasUnpaidBillUseCase, the types built by
     * TicketingControllerDefinition and TicketingServiceDefinition. Lookups run in the order
     * written, because Kotlin evaluates named arguments in source order.
     */
    override fun invoke(scope: a_2, parameters: yk1.a_2): ViewModel =
        SoldeNixDetailViewModel(
            savedStateHandle = scope.b(SavedStateHandle::class, null, null),
            getPaymentMeansUseCase = scope.b(GetPaymentMeansUseCase::class, null, null),
            deleteSoldeNixUseCase = scope.b(DeleteSoldeNixUseCase::class, null, null),
            nlBillDocumentManager = scope.b(NlBillDocumentManager::class, null, null),
            linkSoldeNixToSubscriptionUseCase = scope.b(LinkSoldeNixToSubscriptionUseCase::class, null, null),
            unschedulePaymentUseCase = scope.b(NlUnschedulePaymentAttachmentUseCase::class, null, null),
            hasUnpaidBillUseCase = scope.b(HasUnpaidBillUseCase::class, null, null),
            feedbackTracker = scope.b(FeedbackTracker::class, null, null),
            featureFlagService = scope.b(FeatureFlagService::class, null, null),
            dispatcherProvider = scope.b(CoroutinesDispatcherProvider::class, null, null),
        )
}
