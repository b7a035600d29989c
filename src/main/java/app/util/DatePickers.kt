package app.util

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Date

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
