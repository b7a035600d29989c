package app.alerting

import alertingstatus.SubscriptionStatus
import app.subscriptions.LineSubscription
import app.subscriptions.Schedule
import com.calberio.core.utilities.result.Result

/**
 * The alerting subscriber's line subscriptions, as the screens that change them use them.
 */
interface AlertingSource {
    suspend fun loadAlerts(lineId: String, schedule: Schedule?): Result<SubscriptionStatus>

    fun getLines(): List<LineSubscription>

    suspend fun refreshAlerts(): Result<Unit>

    fun getLineIdentifier(): String?

    suspend fun addSubscription(lineId: String, schedule: Schedule?, addSubscriptionOnly: Boolean): Result<Unit>
}
