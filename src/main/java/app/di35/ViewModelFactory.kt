/*
 * Builds the MyControlViewModel for the factory entry in the module. It resolves the view model's
 * three dependencies from the scope passed in and leaves the parameters holder unused.
 */
package app.di35

import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import analytics.FeedbackTracker
import app.mycontrol.MyControlViewModel
import app.userinfo.consent.UserFlowSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 lets an instance stand directly where a (Scope, ParametersHolder) ->
 * ViewModel factory lambda is expected.
 */
class ViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        return MyControlViewModel(
            getIdfmUserFlow = scope.get<UserFlowSource>(UserFlowSource::class, null, null),
            dispatcherProvider = scope.get<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null),
            sdkTagManager = scope.get<FeedbackTracker>(FeedbackTracker::class, null, null),
        )
    }
}
