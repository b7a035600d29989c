package datepicker

import android.content.Context
import com.calberio.core.util.date.dateTimePicker
import java.util.Date

/** Picks a date and then a time of day, starting from [show]'s selectedDate (the app's dateTimePicker). */
object DatePickerDialogHelper {

    fun show(activity: Context, selectedDate: Date, onDateSelected: (Date) -> Unit) =
        dateTimePicker(activity, selectedDate) { onDateSelected(it.time) }
}
