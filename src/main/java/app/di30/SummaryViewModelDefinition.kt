package app.di30

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.welsaren.GetWelsaRenUseCase
import app.payment.home.UserPaymentHomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a UserPaymentHomeViewModel but exposes it only as ViewModel; every invoke call returns a
 * new instance.
 */
class SummaryViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        return UserPaymentHomeViewModel(
            getWelsaRenUseCase = scope.get(GetWelsaRenUseCase::class, null, null),
            dispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null),
            feedbackTracker = scope.get(FeedbackTracker::class, null, null),
        )
    }
}
