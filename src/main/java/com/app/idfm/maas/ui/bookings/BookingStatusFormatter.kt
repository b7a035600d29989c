package com.app.idfm.maas.ui.bookings

import com.calberio.model.maas.data.booking.Booking
import app.resources4.ColorIds
import countdown.CountDown
import app.maas.booking.StringResources
import text.TextValue
import app.util.capitalizeFirst
import app.util.formatWithPattern
import app.util.isToday
import app.util.isTomorrow
import java.util.Date

internal object BookingStatusFormatter {
    /**
     * Returns a [TextValue] describing when the given upcoming booking occurs,
     * using simple date labels without countdowns or hours.
     */
    fun getStatusLabel(
        status: Booking.Status,
        startDate: Date,
        endDate: Date?,
    ): TextValue {
        // Branch order matters. An ongoing booking without an end date falls through to the date
        // labels, like an upcoming one.
        return when {
            status == Booking.Status.ONGOING && endDate != null -> {
                TextValue(StringResources.bookingOngoing)
            }

            startDate.isToday() -> {
                TextValue(StringResources.bookingToday)
            }

            startDate.isTomorrow() -> {
                TextValue(StringResources.bookingTomorrow)
            }

            else -> {
                // The label is the full weekday name, a two-digit day and the full month name,
                // with the first letter capitalised.
                val day = startDate.formatWithPattern("EEEE dd MMMM").capitalizeFirst()
                TextValue(day)
            }
        }
    }

    /**
     * Returns the label and color for the booking status,
     * including ongoing countdown details or a start-time label when relevant.
     * @return Pair of [TextValue] for the booking status label and [Int] for the color.
     */
    fun getStatusLabelWithTime(
        status: Booking.Status,
        startDate: Date,
        endDate: Date?,
    ): Pair<TextValue, Int> {
        val label: TextValue
        val color: Int

        // Only an ongoing booking with an end date gets a countdown. Every other case shows the
        // start time.
        if (status == Booking.Status.ONGOING && endDate != null) {
            val formatter = CountDown.fromTime(endDate!!.time)
            // The largest non-zero unit picks the string. For example, 1 day 3 h 20 min uses the
            // days string with all three values, and 0 days 2 h 5 min uses the hours string.
            label = when {
                formatter.days > 0.toLong() -> {
                    TextValue(
                        StringResources.bookingEndsInDays,
                        formatter.days,
                        formatter.hours,
                        formatter.minutes
                    )
                }

                formatter.hours > 0.toLong() -> {
                    TextValue(StringResources.bookingEndsInHours, formatter.hours, formatter.minutes)
                }

                else -> {
                    TextValue(StringResources.bookingEndsInMinutes, formatter.minutes)
                }
            }
            color = ColorIds.bookingStatusLabel
        } else {
            // HH'h'mm gives 24-hour time with a literal h, so 14:05 becomes "14h05".
            label = TextValue(StringResources.bookingStartsAt, startDate.formatWithPattern("HH'h'mm"))
            color = ColorIds.bookingStatusLabel
        }

        return label to color
    }
}
