/*
 * Turns a start or end date into a DateForm that holds a label, a weekday date text and a rounded
 * time text.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import resources.StringIds
import app.util.CalendarUnit
import app.util.ceilMinutes
import app.util.formatShortWeekdayDate
import app.util.formatTime
import app.util.setCalendarField
import java.util.Date

data class DatesViewState(
    val startDate: Date,
    val endDate: Date
) {

    /**
     * Both branches zero the seconds before calling ceilMinutes, so the rounding works on whole
     * minutes. Start uses -15 and end uses 15. The date text is formatted from the unrounded date.
     */
    fun toDateForm(dateType: DateType): DateForm {
        return when (dateType) {
            // Only the time text is rounded; the label comes from startDateLabel.
            DateType.START_DATE -> DateForm(
                StringIds.startDateLabel, startDate.formatShortWeekdayDate(), startDate
                    .setCalendarField(CalendarUnit.SECOND, 0)
                    .ceilMinutes(-15)
                    .formatTime()
            )
            DateType.END_DATE ->
                DateForm(
                    StringIds.endDateLabel, endDate.formatShortWeekdayDate(), endDate
                        .setCalendarField(CalendarUnit.SECOND, 0)
                        .ceilMinutes(15)
                        .formatTime()
                )
        }
    }

}
