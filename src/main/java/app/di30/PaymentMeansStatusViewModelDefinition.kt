package app.di30

import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import cl1.a_2
import com.`5`.OldAddPaymentViewModel
import com.`5`.SignSoldeNixUseCase
import gf1.p_2
import nl.dortazo.LanlaLinDelegate

/**
 * Yields OldAddPaymentViewModel. Unlike AddPaymentViewModel, it needs an LanlaLinDelegate
 * and gets no CoroutinesDispatcherProvider.
 */
class PaymentMeansStatusViewModelDefinition : p_2<a_2, yk1.a_2, ViewModel> {
    override fun invoke(
        scope: a_2,
        parameters: yk1.a_2,
    ): ViewModel {
        return OldAddPaymentViewModel(
            lanlaLinDelegate = scope.b(LanlaLinDelegate::class, null, null),
            signPaymentUseCase = scope.b(SignSoldeNixUseCase::class, null, null),
            feedbackTracker = scope.b(FeedbackTracker::class, null, null),
        )
    }
}
