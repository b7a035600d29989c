/*
 * Starts a monitoring task in the host's coroutine scope when the observed lifecycle stops,
 * provided the feature flag is enabled.
 */
package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.di12.AppContainer
import features.isEnabled
import kotlinx.coroutines.launch

/**
 * Monitoring job starter
 */
class MonitoringLifecycleObserver(
    private val host: MonitorHost,
) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        // The flag is read on each stop, so a change takes effect at the next stop.
        if (AppContainer.getInstance().isEnabled(
                "log_monitoring",
            )
        ) {
            host.scope.launch { MonitorTask(host) }
        }
    }
}
