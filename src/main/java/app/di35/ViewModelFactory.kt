package app.di35

import androidx.lifecycle.ViewModel
import app.core.result.CoroutinesDispatcherProvider
import analytics.FeedbackTracker
import app.mycontrol.MyControlViewModel
import app.userinfo.consent.UserFlowSource

/**
 * Implements Function2 so it can stand in for the (scope, params) lambda type at the
 * MyControlViewModel definition. params is not read.
 */
class ViewModelFactory : Function2<cl1.a_2, yk1.a_2, ViewModel> {
    override fun invoke(scope: cl1.a_2, params: yk1.a_2): ViewModel {
        return MyControlViewModel(
            flowManager = scope.b<UserFlowSource>(UserFlowSource::class, null, null),
            router = scope.b<CoroutinesDispatcherProvider>(CoroutinesDispatcherProvider::class, null, null),
            userActionTracker = scope.b<FeedbackTracker>(FeedbackTracker::class, null, null),
        )
    }
}
