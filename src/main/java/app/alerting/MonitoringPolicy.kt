package app.alerting

import app.subscriptions.LineSubscription

/**
 * Tells whether a line is followed for alerts, given the subscribed lines.
 */
interface MonitoringPolicy {
    fun isMonitored(monitoredLines: List<LineSubscription>, id: String?): Boolean
}
