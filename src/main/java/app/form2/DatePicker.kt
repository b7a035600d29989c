/*
 * Builds a display label for the current server environment and opens a Material date picker that
 * only offers days before a cutoff, which is minimumBirthYear.years before now. The picker works
 * in UTC milliseconds, so the start selection is shifted by the default time zone's offset on the
 * way in and shifted back on the way out. The chosen day then reaches the caller through
 * onDateSelected.
 */
package app.form2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.R
import app.personalinfo.MinimumBirthYear
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.calberio.core.util.getServerEnvironment
import app.environment.AppEnvironment
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Context.environmentLabel(): String {
    // A `when` used as a return value must cover every AppEnvironment case, so a new environment
    // must get a string here before this compiles.
    return when (this.getServerEnvironment()) {
        AppEnvironment.DEV -> getString(R.string.env_dev_title)
        AppEnvironment.QA -> getString(R.string.env_qa_title)
        AppEnvironment.REC -> getString(R.string.env_rec_title)
        AppEnvironment.AQT -> getString(R.string.env_aqt_title)
        AppEnvironment.PPROD -> getString(R.string.env_pprod_title)
        AppEnvironment.PROD -> getString(R.string.env_prod_title)
    }
}

fun FragmentActivity.showDatePicker(
    openAt: Date?,
    minimumBirthYear: MinimumBirthYear = MinimumBirthYear.OVER_3,
    onDateSelected: (Date) -> Unit
) {
    val beforeDateCalendar = Calendar.getInstance() // Retrieves the current date and time

    // Only the year changes, so with OVER_3 a current year Y becomes Y-3 and the month, day and
    // time of day stay as they are.
    beforeDateCalendar.set(
        Calendar.YEAR,
        beforeDateCalendar.get(Calendar.YEAR) - minimumBirthYear.years
    )

    val before2017: Date = beforeDateCalendar.time

    // DateValidatorPointBackward.before leaves only days before the cutoff instant selectable, and
    // disables the later days in the dialog.
    val calendarConstraintsBuilder: CalendarConstraints.Builder = CalendarConstraints
        .Builder()
        .setValidator(
            DateValidatorPointBackward.before(before2017.time)
        )

    // The offset is taken at the instant that is about to be shown, so daylight-saving rules for
    // that day apply rather than today's rules.
    val timeOffset = TimeZone
        .getDefault()
        .getOffset((openAt ?: before2017).time)

    // For example, at UTC+2 a local midnight is 22:00 UTC on the previous day, and adding 2 hours
    // makes the picker highlight the intended day.
    val datePicker: MaterialDatePicker<Long> = MaterialDatePicker
        .Builder
        .datePicker()
        .setSelection((openAt ?: before2017).time + timeOffset)
        .setCalendarConstraints(calendarConstraintsBuilder.build())
        .build()

    // Shows date picker dialog
    datePicker.show(supportFragmentManager, datePicker.toString())

    datePicker.addOnPositiveButtonClickListener { positiveButtonSelectedDate: Long? ->
        val date = Date().apply {
            // This reverses the shift above: the picker's UTC midnight minus a +2 hour offset
            // gives local midnight of the selected day.
            time = positiveButtonSelectedDate!! - TimeZone.getDefault().getOffset(positiveButtonSelectedDate)
        }

        onDateSelected(date)
    }
}
