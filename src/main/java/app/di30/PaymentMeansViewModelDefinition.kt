package app.di30

import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import analytics.FeedbackTracker
import cl1.a_2
import com.`5`.AddPaymentViewModel
import com.`5`.SignSoldeNixUseCase
import gf1.p_2

/**
 * Yields AddPaymentViewModel. Unlike OldAddPaymentViewModel, it takes a
 * CoroutinesDispatcherProvider and no LanlaLinDelegate.
 */
class PaymentMeansViewModelDefinition : p_2<a_2, yk1.a_2, ViewModel> {
    override fun invoke(
        scope: a_2,
        parameters: yk1.a_2,
    ): ViewModel {
        return AddPaymentViewModel(
            signPaymentUseCase = scope.b(SignSoldeNixUseCase::class, null, null),
            feedbackTracker = scope.b(FeedbackTracker::class, null, null),
            dispatcherProvider = scope.b(CoroutinesDispatcherProvider::class, null, null),
        )
    }
}
