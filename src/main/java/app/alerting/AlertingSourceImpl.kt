/*
 * Implements AlertingSource as a thin adapter over the static AlertingCompat helpers and keeps no
 * state besides the context. The suspending methods return AlertingCompat's Result values as they
 * are. The plain methods read subscriptions and the subscriber id synchronously.
 */
package app.alerting

import android.content.Context
import com.calberio.core.utilities.result.Result
import alertingstatus.SubscriptionStatus
import app.subscriptions.LineSubscription
import app.subscriptions.Schedule

/**
 * Every call forwards to AlertingCompat with the application context it was built with. Null
 * schedules are passed through unchanged.
 */
internal class AlertingSourceImpl(private val appContext: Context) :
    AlertingSource {

    /**
     * The result comes from AlertingCompat.removeSubscriptionForLineIdAsync for this line and
     * schedule.
     */
    override suspend fun loadAlerts(lineId: String, schedule: Schedule?): Result<SubscriptionStatus> {
        return AlertingCompat.removeSubscriptionForLineIdAsync(
            lineId,
            appContext,
            schedule
        )
    }

    override fun getLines(): List<LineSubscription> {
        return AlertingCompat.getLineSubscriptions(appContext)
    }

    /**
     * Refreshing means initialising the subscriber again.
     */
    override suspend fun refreshAlerts(): Result<Unit> {
        return AlertingCompat.initSubscriberAsync(appContext)
    }

    /**
     * May be null, as AlertingCompat.getSubscriberId returns it.
     */
    override fun getLineIdentifier(): String? {
        return AlertingCompat.getSubscriberId(appContext)
    }

    override suspend fun addSubscription(
        lineId: String,
        schedule: Schedule?,
        addSubscriptionOnly: Boolean
    ): Result<Unit> {
        return AlertingCompat.subscribeLine(
            lineId,
            appContext,
            schedule,
            addSubscriptionOnly
        )
    }
}
