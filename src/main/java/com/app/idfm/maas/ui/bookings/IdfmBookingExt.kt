/*
 * Builds the date and hour labels for a booking as StringResource values, so the caller resolves
 * them against a context later. Both functions use the same ongoing test, ONGOING status with a
 * non-null end date, and switch from start-time wording to remaining-time wording when that test
 * holds.
 */
package com.app.idfm.maas.ui.bookings

import com.calberio.maas.R
import com.calberio.model.core.data.type.StringResource
import com.calberio.model.maas.data.booking.Booking
import com.calberio.sdk.tools.date.ElapsedPeriod
import app.util.capitalizeFirst as capitalized
import app.util.isToday
import app.util.isTomorrow
import app.util.formatWithPattern as toString
import java.util.Date

object IdfmBookingExt {
    fun dateString(
        status: Booking.Status,
        startDate: Date,
        endDate: Date?,
    ): StringResource {
        return if (status == Booking.Status.ONGOING && endDate != null) {
            StringResource(R.string.maas_bookings_remaining)
        } else {
            // Today and tomorrow get fixed labels. Any other start date is formatted as the
            // weekday name, a two-digit day and the month name, with its first letter capitalized.
            when {
                startDate.isToday() -> StringResource(R.string.maas_bookings_today)
                startDate.isTomorrow() -> StringResource(R.string.maas_bookings_tomorrow)
                else -> StringResource(startDate.toString("EEEE dd MMMM").capitalized())
            }
        }
    }

    /**
     * Both branches pair their text with the same color resource, so the second value never
     * changes here.
     */
    fun hourString(
        status: Booking.Status,
        startDate: Date,
        endDate: Date?,
    ): Pair<StringResource, Int> {
        // Time
        return if (status == Booking.Status.ONGOING && endDate != null) {
            // The delta fields read from this ElapsedPeriod timestamp of the end time fill the
            // remaining-time templates below.
            val endDateTimeStamp = ElapsedPeriod.toTimestamp(endDate.time)

            val hour = endDateTimeStamp.deltaHours
            val min = endDateTimeStamp.deltaMinutes
            val day = endDateTimeStamp.deltaDays

            // The largest unit above zero picks the template. With day 1, hour 3 and min 20, the
            // day template gets all three values. With day 0 and hour 2, the hour template is
            // used. Otherwise only the minutes are shown, even when all three values are zero or
            // below.
            when {
                day > 0 -> {
                    StringResource(R.string.maas_bookings_remaining_day_time, day, hour, min)
                }
                hour > 0 -> {
                    StringResource(R.string.maas_bookings_remaining_hour_time, hour, min)
                }
                else -> {
                    StringResource(R.string.maas_bookings_remaining_time, min)
                }
            }
        } else {
            // A booking that is not ongoing shows its start time with a literal h between hours
            // and minutes, for example 14h05.
            StringResource(R.string.maas_bookings_time, startDate.toString("HH'h'mm"))
        } to com.calberio.design.R.color.black_light
    }
}
