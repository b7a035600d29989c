package app.di30

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.welsaren.GetWelsaRenUseCase
import app.payment.home.UserPaymentHomeViewModel
import cl1.a_2
import gf1.p_2

/**
 * Builds a UserPaymentHomeViewModel but exposes it only as ViewModel; every invoke call returns a
 * new instance.
 */
class SummaryViewModelDefinition : p_2<a_2, yk1.a_2, ViewModel> {
    override fun invoke(
        scope: a_2,
        parameters: yk1.a_2,
    ): ViewModel {
        return UserPaymentHomeViewModel(
            getWelsaRenUseCase = scope.b(GetWelsaRenUseCase::class, null, null),
            dispatcherProvider = scope.b(CoroutinesDispatcherProvider::class, null, null),
            feedbackTracker = scope.b(FeedbackTracker::class, null, null),
        )
    }
}
