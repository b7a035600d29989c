/*
 * Creates a PurchaseInfosMissingViewModel, resolving its six dependencies from the Koin scope
 * directly inside the constructor call.
 */
package app.di30

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import ticketing.missinginfo.PurchaseInfosMissingViewModel
import app.network3.ApiHostResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider

class HandleViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments are evaluated left to right, so the first lookup with no binding throws and the
     * later ones are never resolved; the scope must also be able to supply a SavedStateHandle.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = PurchaseInfosMissingViewModel(
        scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null),
        scope.get<UserFlowSource>(UserFlowSource::class, null, null),
        scope.get<ApiHostResolver>(ApiHostResolver::class, null, null),
        scope.get<UserInfoProvider>(UserInfoProvider::class, null, null),
        scope.get<FeedbackTracker>(FeedbackTracker::class, null, null),
        scope.get<SavedStateHandle>(SavedStateHandle::class, null, null)
    )
}
