/*
 * A MonitoringPolicy that reports every line as monitored, whatever the list or id.
 */
package app.alerting

import app.subscriptions.LineSubscription

internal class AlwaysMonitoredPolicy : MonitoringPolicy {
    @Suppress("UNUSED_PARAMETER")
    override fun isMonitored(monitoredLines: List<LineSubscription>, id: String?): Boolean {
        return true
    }
}
