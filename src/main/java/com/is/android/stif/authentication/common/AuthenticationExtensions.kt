/*
 * Shows a spinner date picker for choosing a birth date and forwards the picked date and the save
 * click to a StifDateSelectorListener. The public entry takes an optional starting Calendar; when
 * it is null, the private overload starts from the current date instead. Both paths go through
 * buildDatePicker, which disallows future dates and caps the range at 31 December of the current
 * year.
 */
package com.`is`.android.stif.authentication.common

import android.content.Context
import android.content.DialogInterface
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.ui.datepicker.SpinnerDatePickerDialogBuilder
import com.`is`.android.stif.authentication.ui.datepicker.StifDatePickerDialog
import com.`is`.android.stif.authentication.ui.edit.StifDateSelectorListener
import java.util.Calendar
import java.util.GregorianCalendar

private fun Context.showBirthDayPicker(listener: StifDateSelectorListener, positiveButton: String) {
    val calendar = Calendar.getInstance()

    buildDatePicker(listener, positiveButton, calendar).show()
}

/**
 * In the null branch, the two-argument call resolves to the private overload, because Kotlin
 * prefers the candidate that needs no default values.
 */
fun Context.showBirthDayPicker(
    listener: StifDateSelectorListener,
    positiveButton: String,
    calendar: Calendar? = null
) {

    calendar?.let {
        buildDatePicker(listener, positiveButton, calendar).show()
    } ?: showBirthDayPicker(listener, positiveButton)
}

private fun Context.buildDatePicker(
    listener: StifDateSelectorListener,
    positiveButton: String,
    calendar: Calendar
): StifDatePickerDialog {
    return SpinnerDatePickerDialogBuilder()
        .context(this)
        .callback { _, year, month, day -> listener.onSet(year, month, day) }
        .spinnerTheme(R.style.DatePickerSpinnerStyle)
        .showTitle(true)
        .dialogTheme(R.style.StifAuthenticationTheme_Dialog_Light)
        .showDaySpinner(true)
        .defaultDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(
            Calendar.DAY_OF_MONTH))
        .maxDate(GregorianCalendar.getInstance().get(Calendar.YEAR), 11, 31)
        .allowFuture(false)
        .build()
        .apply {
            // Saving is reported separately from the date callback, which passes year, month and
            // day through onSet.
            setButton(DialogInterface.BUTTON_POSITIVE, positiveButton) { _, _ -> listener.onSave() }
            setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getString(R.string.stif_authentication_button_cancel)) { _, _ ->
                // do nothing
            }
        }
}

/**
 * Ignores time of day, and 1 March of two different years gives false.
 */
fun Calendar.sameDay(calendar: Calendar): Boolean {
    return this.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR) &&
            this.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
}
