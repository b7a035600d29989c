/*
 * Adapts an AlertingManager to SuspendingAlertingManager. Updates run on Dispatchers.IO through
 * withContext, so callers can suspend them from the main thread. Lookups of one line or all lines
 * call the manager directly on the caller's thread.
 */
package app.alerting

import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.alerting.AlertingRequestBodySubscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.subscriptions.LineSubscription

internal class SuspendingAlertingAdapter(private val manager: AlertingManager) :
    SuspendingAlertingManager {

    override suspend fun updateSubscriptions(
        id: String?,
        subscription: AlertingRequestBodySubscription?
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            manager.updateSubscriptionsForLine(id, subscription)
        }
    }

    override fun getLine(id: String): LineSubscription? {
        return manager.findSubscriptionById(id)
    }

    /**
     * A null from the manager is passed on unchanged.
     */
    override fun getLines(): List<LineSubscription>? {
        return manager.toLineSubscriptions()
    }
}
