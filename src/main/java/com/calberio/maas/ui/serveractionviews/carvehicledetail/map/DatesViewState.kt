package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import resources.StringIds
import app.util.CalendarUnit
import dateutil.ceilMinutes
import dateutil.formatShortWeekdayDate
import dateutil.formatTime
import dateutil.setCalendarField
import java.util.Date

internal data class DatesViewState(
    val startDate: Date,
    val endDate: Date
) {

    /**
     * Seconds are zeroed before ceilMinutes, so only whole minutes reach it. Start passes -15 and
     * end passes 15. The date text uses the unrounded date.
     */
    fun toDateForm(dateType: DateType): DateForm {
        return when (dateType) {
            DateType.START_DATE -> DateForm(
                StringIds.startDateLabel, formatShortWeekdayDate(startDate), startDate
                    .setCalendarField(CalendarUnit.SECOND, 0)
                    .ceilMinutes(-15)
                    .formatTime()
            )
            DateType.END_DATE ->
                DateForm(
                    StringIds.endDateLabel, formatShortWeekdayDate(endDate), endDate
                        .setCalendarField(CalendarUnit.SECOND, 0)
                        .ceilMinutes(15)
                        .formatTime()
                )
        }
    }

}
