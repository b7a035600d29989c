package app.util

import android.content.Context
import android.text.format.DateFormat
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Shows a date picker opened at [openAt] whose selectable days pass all [validators], and hands
 * the picked day to [onDateSelected].
 */
fun FragmentManager.showDatePicker(
    openAt: Date,
    validators: List<CalendarConstraints.DateValidator>,
    onDateSelected: (Date) -> Unit,
) {
    val constraints = CalendarConstraints.Builder()
        .setValidator(CompositeDateValidator.allOf(validators))
        .build()
    MaterialDatePicker.Builder.datePicker()
        .setSelection(openAt.time)
        .setCalendarConstraints(constraints)
        .build()
        .apply { addOnPositiveButtonClickListener { onDateSelected(Date(it)) } }
        .show(this, "DATE_PICKER")
}

/**
 * Shows a date picker opened at [openAt], where no day after any of [latestDays] (UTC day starts,
 * as [MaterialDatePicker.todayInUtcMilliseconds] gives) can be picked, then a time picker for that
 * day; hands the picked day and time to [onDateSelected].
 */
fun Context.showDateTimePicker(
    fragmentManager: FragmentManager,
    openAt: Date,
    latestDays: List<Long>,
    onDateSelected: (Date) -> Unit,
) {
    fragmentManager.showDatePicker(openAt, latestDays.map { DateValidatorPointBackward.before(it) }) { day ->
        val picked = Calendar.getInstance().apply { time = openAt }
        val utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { time = day }
        MaterialTimePicker.Builder()
            .setTimeFormat(if (DateFormat.is24HourFormat(this)) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(picked.get(Calendar.HOUR_OF_DAY))
            .setMinute(picked.get(Calendar.MINUTE))
            .build()
            .apply {
                addOnPositiveButtonClickListener {
                    picked.set(utcDay.get(Calendar.YEAR), utcDay.get(Calendar.MONTH), utcDay.get(Calendar.DAY_OF_MONTH), hour, minute, 0)
                    onDateSelected(picked.time)
                }
            }
            .show(fragmentManager, "TIME_PICKER")
    }
}
