/*
 * Resolves three dependencies from the Koin scope by class and hands them to a
 * StifUserPaymentHomeViewModel, which is returned under the ViewModel type.
 */
package app.di30

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import app.welsaren.GetWelsaRenUseCase
import app.payment.home.StifUserPaymentHomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a StifUserPaymentHomeViewModel but exposes it only as ViewModel; every invoke call returns a
 * new instance.
 */
class SummaryViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // Named arguments tie each dependency to its parameter, so the lookup order here (use
        // case, dispatchers, tracker) does not depend on the constructor's declared order.
        return StifUserPaymentHomeViewModel(
            getWelsaRenUseCase = scope.get(GetWelsaRenUseCase::class, null, null),
            dispatcherProvider = scope.get(CoroutinesDispatcherProvider::class, null, null),
            sdkTagManager = scope.get(FeedbackTracker::class, null, null),
        )
    }
}
