package app.alerting

import android.content.Context
import com.calberio.core.utilities.result.Result
import gb0.AlertingSource
import gb0.DownloadCertificateState
import vf0.Line
import vf0.Schedule

/**
 * Every call forwards to AlertingCompat with the application context it was built with. Null line
 * ids and schedules are passed through unchanged.
 */
internal class AlertingSourceImpl(private val appContext: Context) :
    AlertingSource {

    /**
     * This delegates to AlertingCompat's subscription-removal call, not to a plain fetch.
     */
    override suspend fun loadAlerts(lineId: String?, schedule: Schedule?): Result<DownloadCertificateState> {
        return AlertingCompat.removeSubscriptionForLineIdAsync(
            lineId,
            appContext,
            schedule
        )
    }

    override fun getLines(): List<Line> {
        return AlertingCompat.getLineSubscriptions(appContext)
    }

    override suspend fun refreshAlerts(): Result<Unit> {
        return AlertingCompat.initSubscriberAsync(appContext)
    }

    override fun getLineIdentifier(): String {
        return AlertingCompat.getSubscriberId(appContext)
    }

    override suspend fun addSubscription(
        lineId: String?,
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
