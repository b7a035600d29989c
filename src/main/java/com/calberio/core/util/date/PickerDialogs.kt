/*
 * Shows platform date and time picker dialogs and hands the chosen value to a callback as a
 * Calendar. dateTimePicker chains them: the date listener writes year, month and day into a shared
 * Calendar and only then opens the time dialog, whose listener sets hour and minute and fires the
 * callback. If building a dialog throws, the private builders log it and return null, so nothing
 * is shown and the callback never runs.
 */
package com.calberio.core.util.date

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.TimePicker
import com.calberio.log.Timber
import java.util.Calendar
import java.util.Date

fun dateTimePicker(
    context: Context,
    currentDate: Date = Date(),
    minDate: Date? = null,
    maxDate: Date? = null,
    onDateTimeSet: (date: Calendar) -> Unit
) {
    val currentDateCalendar = Calendar.getInstance().apply {
        time = currentDate
    }

    val calendar = Calendar.getInstance()

    // Seconds and milliseconds are zeroed so the result lands exactly on the chosen minute.
    val timePickerDialog = TimePickerDialog.OnTimeSetListener { _: TimePicker, hour: Int, minute: Int ->
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        onDateTimeSet(calendar)
    }

    val dateSetListener = DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
        calendar.set(year, month, dayOfMonth)

        // The time dialog starts from currentDate's hour and minute.
        context.timePickerDialog(currentDateCalendar, timePickerDialog)?.show()
    }

    val datePickerDialog = context.datePickerDialog(currentDateCalendar, dateSetListener)

    datePickerDialog?.apply {
        // Bounds are epoch milliseconds and limit only the date picker, not the time dialog.
        minDate?.let { datePicker.minDate = it.time }
        maxDate?.let { datePicker.maxDate = it.time }
        show()
    }
}


fun datePicker(
    context: Context,
    currentDate: Date = Date(),
    minDate: Date? = null,
    maxDate: Date? = null,
    onDateTimeSet: (date: Calendar) -> Unit
) {
    val currentDateCalendar = Calendar.getInstance().apply {
        time = currentDate
    }

    // Only year, month and day are overwritten, so the Calendar keeps the time of day, seconds
    // included, from when datePicker was called.
    val calendar = Calendar.getInstance()

    val dateSetListener = DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
        calendar.set(year, month, dayOfMonth)

        onDateTimeSet(calendar)
    }

    val datePickerDialog = context.datePickerDialog(currentDateCalendar, dateSetListener)

    datePickerDialog?.apply {
        minDate?.let { datePicker.minDate = it.time }
        maxDate?.let { datePicker.maxDate = it.time }
        show()
    }
}


private fun Context.datePickerDialog(
    calendar: Calendar,
    dateSetListener: DatePickerDialog.OnDateSetListener
): DatePickerDialog? {
    return try {
        DatePickerDialog(
            this,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    } catch (e: Exception) {
        Timber.w(e)
        null
    }
}

private fun Context.timePickerDialog(calendar: Calendar, timePickerDialog: TimePickerDialog.OnTimeSetListener): TimePickerDialog? {
    return try {
        // The final true requests a 24-hour view.
        TimePickerDialog(
            this,
            timePickerDialog,
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
            true
        )
    } catch (e: Exception) {
        Timber.w(e)
        null
    }
}
