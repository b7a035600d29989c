package app.alerting

import gb0.MonitoringPolicy
import vf0.Line

/**
 * Every line counts as monitored, so both arguments are ignored, even when null or empty.
 */
internal class AlwaysMonitoredPolicy : MonitoringPolicy {
    @Suppress("UNUSED_PARAMETER")
    override fun isMonitored(monitoredLines: List<Line>, id: String?): Boolean {
        return true
    }
}
