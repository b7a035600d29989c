/*
 * Assembles a SoldeNixDetailViewModel from ten dependencies and returns it typed only as
 * ViewModel. Each dependency is looked up by class in the Koin scope with a null qualifier and
 * null parameters. The lookups run in the order the arguments are written, and if any type has no
 * definition, get throws before the constructor runs.
 */
package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagService
import app.soldenix.detail.DeleteSoldeNixUseCase
import app.soldenix.detail.SoldeNixDetailViewModel
import app.bills.ui.HasUnpaidBillUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.bills.NlBillDocumentManager
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.GetPaymentMeansUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.LinkSoldeNixToSubscriptionUseCase
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlUnschedulePaymentAttachmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Yields SoldeNixDetailViewModel. Its SavedStateHandle is requested from scope like any other
 * dependency rather than passed in through parameters.
 */
class BillsHandleViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Because SavedStateHandle is a plain scope lookup, the scope must hold a definition for it,
     * or resolution fails at this point.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        SoldeNixDetailViewModel(
            savedStateHandle = scope.get(SavedStateHandle::class, null, null),
            getPaymentMeansUseCase = scope.get(GetPaymentMeansUseCase::class, null, null),
            deleteSoldeNixUseCase = scope.get(DeleteSoldeNixUseCase::class, null, null),
            downloadSoldeNixUseCase = scope.get(NlBillDocumentManager::class, null, null),
            linkSoldeNixToSubscriptionUseCase = scope.get(LinkSoldeNixToSubscriptionUseCase::class, null, null),
            unscheduleAttachmentUseCase = scope.get(NlUnschedulePaymentAttachmentUseCase::class, null, null),
            hasUnpaidBillUseCase = scope.get(HasUnpaidBillUseCase::class, null, null),
            sdkTagManager = scope.get(FeedbackTracker::class, null, null),
            featureFlagSource = scope.get(FeatureFlagService::class, null, null),
            dispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null),
        )
}
