package app.subscriptions

import app.line2.Line

/**
 * A line the alerting subscriber follows, with the schedules of its alerts.
 */
data class LineSubscription(
    val line: Line? = null,
    val schedules: List<Schedule>? = null,
)
