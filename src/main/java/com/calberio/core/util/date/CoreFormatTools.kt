/*
 * Turns a duration in seconds into short text or, when accessible is set, into plural phrases, and
 * formats a Date as a 24-hour time. formatDurationToDisplay splits the seconds into days, hours
 * and minutes, then runs labelled blocks in order, each appending one part to a shared
 * StringBuilder. dayUnit, hourUnit and minuteUnit each choose between a plural resource and a
 * number with a unit suffix.
 */
package com.calberio.core.util.date

import android.content.res.Resources
import com.calberio.core.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CoreFormatTools {
    /**
     * Largest unit shown: Day gives days, hours within the day and minutes within the hour; Hour
     * folds days into total hours; Minute shows only total minutes.
     */
    enum class DurationDepth {
        Day,
        Hour,
        Minute
    }

    @JvmStatic
    @JvmOverloads
    fun formatDurationToDisplay(
        timeInSec: Long,
        resources: Resources,
        depth: DurationDepth = DurationDepth.Day,
        accessible: Boolean = false
    ): CharSequence {
        // Kotlin's % and / keep the sign, so negative input makes every part zero or negative,
        // every block skips and an empty string is returned. Example: 90061 gives days 1, hours 1,
        // minutes 1, sec 1, totalHours 25.
        val sec = timeInSec % 60
        val totalMinutes = timeInSec / 60
        val totalHours = timeInSec / 3600

        val minutes = totalMinutes % 60
        val hours = totalHours % 24
        val days = totalHours / 24

        val localFormattedTime = StringBuilder()

        run day@ {
            if (days <= 0 || depth != DurationDepth.Day) {
                return@day
            }

            localFormattedTime.append(dayUnit(resources, days.toInt(), accessible)).append(" ")
        }

        run hour@ {
            // If there is hour we display it if wanted
            if ((if (depth == DurationDepth.Hour) totalHours else hours) <= 0 || (depth != DurationDepth.Day && depth != DurationDepth.Hour)) {
                return@hour
            }

            localFormattedTime.append(
                hourUnit(
                    resources, (if (depth == DurationDepth.Hour) totalHours else hours).toInt(), accessible
                )
            )

            // If we have some minutes add a space between minutes and hours
            if ((minutes > 0 && days > 0) || accessible) {
                localFormattedTime.append(" ")
            }
        }

        // If there are minutes we display them
        run minute@ {
            if ((if (depth == DurationDepth.Minute) totalMinutes else minutes) <= 0) {
                return@minute
            }

            val formattedMinute = StringBuilder()

            // Padding to two digits only happens once a day or hour part exists, so 3900 seconds
            // gives 05 but 300 seconds gives 5.
            if (days > 0 || hours > 0) {
                // In case the duration is more than one day or one hour
                // we want to display a global duration and only minutes is needed.
                // We don't want to have 2h15min8s
                // When we display over days we want to display day:hour:minute
                if (minutes < 10 && listOf(DurationDepth.Hour, DurationDepth.Day).contains(depth)) {
                    formattedMinute.append("0")
                } else if (totalMinutes < 10 && depth == DurationDepth.Minute) {
                    formattedMinute.append("0")
                }
            }

            if (depth == DurationDepth.Minute) {
                formattedMinute.append(totalMinutes)
            } else {
                formattedMinute.append(minutes)
            }

            // Bare minutes follow the hour only when there are hours, no days and non-accessible
            // text; otherwise the unit is added, with the padded string parsed back to an Int to
            // choose the plural form.
            if (days == 0L && hours != 0L && depth != DurationDepth.Minute && !accessible) {
                localFormattedTime.append(formattedMinute.toString())
            } else {
                localFormattedTime.append(
                    minuteUnit(
                        resources, accessible, formattedMinute.toString().toInt(), formattedMinute.toString()
                    )
                )
            }
        }

        // If we have no hour or minutes, we display : "1 minute"
        run minute@ {
            // Reached for 0 to 59 seconds: quantity 1 chooses the plural form and the
            // lower_time_duration string replaces the number.
            if ((days > 0 || hours > 0 || minutes > 0) || sec < 0) {
                return@minute
            }

            localFormattedTime.append(
                minuteUnit(
                    resources,
                    accessible,
                    1,
                    resources.getString(R.string.lower_time_duration)
                )
            )
        }

        // trim drops a trailing space left when nothing follows the day or hour part.
        return localFormattedTime.toString().trim()
    }

    private fun dayUnit(res: Resources, value: Int, accessible: Boolean): String {
        return if (accessible) {
            res.getQuantityString(R.plurals.date_days_description, value, value)
        } else {
            value.toString() + res.getString(R.string.suffix_unit_day)
        }
    }

    private fun hourUnit(res: Resources, value: Int, accessible: Boolean): String {
        return if (accessible) {
            res.getQuantityString(R.plurals.aroundme_v3_tts_hours, value, value)
        } else {
            value.toString() + res.getString(R.string.suffix_unit_hour)
        }
    }

    /**
     * valueString replaces the number in the text while value still chooses the plural form;
     * unlike dayUnit and hourUnit, a space separates number and suffix.
     */
    private fun minuteUnit(res: Resources, accessible: Boolean, value: Int, valueString: String? = null): String {
        return if (accessible) {
            res.getQuantityString(R.plurals.date_minutes_description, value, valueString ?: value)
        } else {
            (valueString ?: value).toString() + " " + res.getString(R.string.suffix_unit_minutes)
        }
    }

    // calendar & date formaters
    fun getHours(date: Date): String {
        // A new formatter per call, so no SimpleDateFormat instance is shared between threads.
        val formatTimeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return formatTimeFormatter.format(date)
    }
}
