package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import ticketing.missinginfo.PurchaseInfosMissingViewModel
import app.network3.ApiHostResolver
import parameter.ParametersHolder
import scope.ScopeContext
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider

/**
 * Builds PurchaseInfosMissingViewModel. SavedStateHandle comes from the scope like every other
 * dependency, so the calling scope must be able to supply one.
 */
class HandleViewModelFactory : Function2<ScopeContext, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: ScopeContext, parameters: ParametersHolder): ViewModel = PurchaseInfosMissingViewModel(
        scope.get(CoroutinesDispatcherProvider::class, null, null) as CoroutinesDispatcherProvider,
        scope.get(UserFlowSource::class, null, null) as UserFlowSource,
        scope.get(ApiHostResolver::class, null, null) as ApiHostResolver,
        scope.get(UserInfoProvider::class, null, null) as UserInfoProvider,
        scope.get(FeedbackTracker::class, null, null) as FeedbackTracker,
        scope.get(SavedStateHandle::class, null, null) as SavedStateHandle
    )
}
