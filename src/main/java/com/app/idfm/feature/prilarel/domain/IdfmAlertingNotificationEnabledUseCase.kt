/*
 * Reports whether alert notifications are on for one line. The result is true only when id is
 * non-null, the first monitored line with that id has a schedule with at least one day, and the
 * traffic-info push preference is on. The preference counts as on when unset.
 */
package com.app.idfm.feature.prilarel.domain

import android.content.SharedPreferences
import com.calberio.feature.interop.instantbase.alerting.AlertingNotificationEnabledUseCase
import com.calberio.instantbase.model.alerting.AlertingLineSchedules

class IdfmAlertingNotificationEnabledUseCase(
    private val sharedPreferences: SharedPreferences
) : AlertingNotificationEnabledUseCase {
    override operator fun invoke(
        monitoredLines: List<AlertingLineSchedules>,
        id: String?
    ): Boolean =
        monitoredLines
            .firstOrNull { id != null && it.line.id == id }
            ?.let {
                // A null schedules list counts as disabled.
                it.schedules?.any { schedule ->
                    schedule.days.isNotEmpty()
                } == true
            } == true &&
                sharedPreferences
                    .getBoolean(
                        "pref_push_notifications_info_trafic_enabled",
                        true
                    )
}
