/*
 * Reports a line as monitored only when its subscription has a schedule with days and the traffic
 * push preference is on.
 */
package app.prilarel

import android.content.SharedPreferences
import app.alerting.MonitoringPolicy
import app.subscriptions.LineSubscription

class SharedPreferencesTrafficNotificationChecker(private val sharedPreferences: SharedPreferences) :
    MonitoringPolicy {

    override fun isMonitored(monitoredLines: List<LineSubscription>, id: String?): Boolean {

        // A null id matches nothing; with duplicate subscriptions only the first is checked.
        val matchingLine = monitoredLines.find { it.line?.id == id && id != null }

        return if (matchingLine?.schedules?.any { s -> s.days.isNotEmpty() } == true) {

            sharedPreferences.getBoolean("pref_push_notifications_info_trafic_enabled", true)
        } else {
            false
        }
    }
}
