/*
 * Shows the feedback bottom sheet after a delay. showWithDelay launches a coroutine on the
 * injected scope that waits for a remote-config delay, then looks up the current activity and asks
 * its navigation host to show FeedbackComposeBottomSheetFragment. The delayedJob field keeps at
 * most one pending job active at a time.
 */
package app.feedback2

import analytics.NativeFeedbackDisplay
import androidx.fragment.app.FragmentActivity
import app.bootstrap.ActivityProvider
import app.bottombar.NavigationHandler
import app.feedback3.FeedbackComposeBottomSheetFragment
import config.AppConfigLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NativeFeedbackDisplayImpl(
    private val activityProvider: ActivityProvider,
    private val scope: CoroutineScope,
    private val firebaseRemoteConfig: AppConfigLoader
) : NativeFeedbackDisplay {

    companion object {}

    private var delayedJob: Job? = null

    override fun showWithDelay() {
        // While a job is still waiting, repeated calls are ignored, and a finished or cancelled
        // job lets a new one start.
        if (delayedJob?.isActive == true) {
            return
        }

        // Non-positive remote values fall back to the default delay
        val delayMs = firebaseRemoteConfig.getLong("NATIVE_FEEDBACK_DELAY_MS")
            .takeIf { it > 0 }
            ?: 5000L

        delayedJob = scope.launch(Dispatchers.Default) {
            delay(delayMs)
            // The job ends without showing anything if there is no current activity, it isn't a
            // FragmentActivity, or it isn't a NavigationHandler.
            val activity = activityProvider.getCurrentActivity()?.get() as? FragmentActivity
                ?: return@launch

            val host = (activity as? NavigationHandler)?.getHost()
            host?.showDialog(
                FeedbackComposeBottomSheetFragment()
            )
        }
    }
}
