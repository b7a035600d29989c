/*
 * Declares one suspending update, taking a nullable line id and subscription, beside two
 * synchronous lookups of stored lines.
 */
package app.alerting

import app.subscriptions.LineSubscription
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.alerting.AlertingRequestBodySubscription

/**
 * The alerting manager's line subscriptions behind suspending calls.
 */
interface SuspendingAlertingManager {
    suspend fun updateSubscriptions(id: String?, subscription: AlertingRequestBodySubscription?): Result<Unit>

    fun getLine(id: String): LineSubscription?

    fun getLines(): List<LineSubscription>?
}
