/*
 * A dialog fragment lets the user choose a route date and time, plus a date type, from optional
 * start, selected and end dates passed in its arguments. Lazy property delegates read those
 * arguments back the first time they are used. A Compose UI then switches between an hour picker
 * and a day picker, and both share one remembered selected-date state. Validating a time, or
 * choosing NOW, publishes epoch millis and the type name through setFragmentResult and then
 * dismisses the dialog.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import app.theme2.AppTheme
import app.util.bundleOf
import app.util.endOfDay
import app.util.startOfDay
import app.util.withTimeOf
import com.calberio.design.idfm.compose.components.calendar.DayPicker
import com.calberio.design.idfm.compose.components.calendar.HourPicker
import com.calberio.design.idfm.compose.components.wheelpicker.nearestMinutesSlot
import kotlinx.collections.immutable.ImmutableList
import com.calberio.feature.interop.route.RouteSelectedDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf
import kotlinx.collections.immutable.toImmutableList

class RouteCalendarDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_SELECTED_DATE = "ARG_SELECTED_DATE"
        private const val ARG_SELECTED_DATE_TYPE = "ARG_SELECTED_DATE_TYPE"
        private const val ARG_START_DATE = "ARG_START_DATE"
        private const val ARG_END_DATE = "ARG_END_DATE"

        /**
         * Puts the four values into the arguments bundle under the companion keys, which the
         * delegated properties read back. The keys here and in the delegate declarations must stay
         * in step, or the dialog opens with defaults.
         */
        fun newInstance(
            startDate: Date?,
            selectedDate: Date?,
            selectedDateType: RouteSelectedDate.RouteSelectedDateType?,
            endDate: Date?,
        ): RouteCalendarDialogFragment {
            return RouteCalendarDialogFragment().apply {
                arguments = bundleOf(
                    ARG_START_DATE to startDate,
                    ARG_SELECTED_DATE to selectedDate,
                    ARG_SELECTED_DATE_TYPE to selectedDateType,
                    ARG_END_DATE to endDate,
                )
            }
        }
    }

    /**
     * Each delegate reads the arguments only on first access, so these properties must not be
     * touched before the arguments have been set.
     */
    private val selectedDate : Date? by SelectedDateArgument(ARG_SELECTED_DATE)
    private val currentDateType : RouteSelectedDate.RouteSelectedDateType? by SelectedDateTypeArgument(ARG_SELECTED_DATE_TYPE)
    private val startDate : Date? by StartDateArgument(ARG_START_DATE)
    private val endDate : Date? by EndDateArgument(ARG_END_DATE)

    @Composable
    private fun DialogContent() {
        // Starts from the argument date with its minutes snapped to a slot, or from the current
        // time when no date was passed. remember keeps the value across recompositions but not
        // across a configuration change. `this.` is needed because the local name hides the
        // property.
        val selectedDate = remember { mutableStateOf(
            this.selectedDate?.roundMinutes() ?: Date()
        )}

        // The dialog always opens on the hour picker. The day picker is reached only through
        // onShowCalendar.
        val showTimePicker = remember { mutableStateOf(true) }

        // Falls back to DEPARTURE when no type argument was given.
        val departureType : MutableState<RouteSelectedDate.RouteSelectedDateType> = remember { mutableStateOf(
            currentDateType ?: RouteSelectedDate.RouteSelectedDateType.DEPARTURE
        )}

        // The selectable range is only set when both bounds are known
        val actions: ImmutableList<Pair<Date, Date>> = remember {
            // The `!!` is needed because delegated properties cannot be smart-cast after the null
            // check. A single pair runs from the start of startDate's day to the end of endDate's
            // day, and the list stays empty when either bound is missing.
            val list = ArrayList<Pair<Date, Date>>()
            if (startDate != null && endDate != null) {
                list.add(startDate!!.startOfDay() to endDate!!.endOfDay())
            }
            list.toImmutableList()
        }

        AppTheme {
            CalendarBody(
                actions,
                showTimePicker,
                selectedDate,
                departureType
            )
        }
    }
    
    @Composable
    private fun CalendarBody(
        actions: ImmutableList<Pair<Date, Date>>,
        showTimePicker: MutableState<Boolean>,
        selectedDate: MutableState<Date>,
        departureType: MutableState<RouteSelectedDate.RouteSelectedDateType>
    ) = Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The hour picker sends its result from here. onChangeDay only moves the selected day,
        // while onShowCalendar stores the date and switches to the day picker.
        if (showTimePicker.value) {
            HourPicker(
                date = selectedDate.value,
                onValidate = { time ->
                    val dateAndTime = time
                        .atDate(selectedDate.value.toInstant().atZone(ZoneId.systemDefault()).toLocalDate())
                        .atZone(ZoneId.systemDefault())
                        .toInstant()
                    val date = Date.from(dateAndTime)
                    sendResult(date, departureType.value)
                    dismiss()
                },
                selectedDateType = departureType.value,
                allowedDateRanges = actions,
                onSelectedTypeChange = { departureTypeSelected ->
                    when (departureTypeSelected) {
                        // NOW does not wait for validation. It sends the current time right away
                        // and closes the dialog.
                        RouteSelectedDate.RouteSelectedDateType.NOW -> {
                            sendResult(Date(), RouteSelectedDate.RouteSelectedDateType.NOW)
                            dismiss()
                        }
                        else -> {
                            // Other types are only stored, so the hour picker recomposes with the
                            // new type and the user can still adjust the time.
                            departureType.value = departureTypeSelected
                        }
                    }
                },
                onChangeDay = { startDate ->
                    selectedDate.value = startDate
                },
                onShowCalendar = { endDate ->
                    selectedDate.value = endDate
                    showTimePicker.value = false
                },
            )
        } else {
            // On validation this always returns to the hour picker. A null date ends the lambda
            // early, which leaves the selection unchanged. Otherwise the picked day is combined
            // with the current selection through withTimeOf.
            DayPicker(
                date = selectedDate.value,
                onValidate = { date ->
                    showTimePicker.value = true
                    selectedDate.value = date?.withTimeOf(selectedDate.value) ?: return@DayPicker
                },
                allowedDateRanges = actions
            )
        }
    }

    /**
     * Works on a default-zone Calendar and replaces only the minute field with nearestMinutesSlot
     * of the current minute. Seconds and milliseconds are left as they were.
     */
    private fun Date.roundMinutes(): Date {
        Calendar.getInstance().apply {
            time = this@roundMinutes
            this[Calendar.MINUTE] = this[Calendar.MINUTE].nearestMinutesSlot()
            // This return leaves roundMinutes itself, not just the apply block, and yields the
            // adjusted Calendar time.
            return time
        }
    }

    /**
     * Listeners must use the same literal keys. The date travels as epoch milliseconds (a Long),
     * and the type as the enum constant name, or null when no type is given.
     */
    private fun sendResult(date: Date, departureType: RouteSelectedDate.RouteSelectedDateType?) {
        setFragmentResult(
            requestKey = "CALENDAR_DATES_RESULT",
            result = bundleOf(
                "CALENDAR_DATES_DATE" to date.time,
                "CALENDAR_DATES_DEPARTURE_TYPE" to departureType?.name,
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        // The Compose content is hosted directly as the fragment's view. Its composition is
        // disposed when the view leaves the window or is released from a pool.
        return ComposeView(context).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            setContent {
                DialogContent()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window is resized in onStart because the dialog window exists by then. The dialog
        // fills the screen width and wraps its content height, and the safe calls skip this when
        // there is no dialog.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    /**
     * provideDelegate runs once for each delegated property when the fragment is created. It
     * captures the fragment and the property and returns a Lazy that reads the argument on first
     * get. A null key would fall back to the property name.
     */
    private class SelectedDateArgument(private val key: String?) {

        operator fun provideDelegate(
            thisRef: Any?,
            property: KProperty<*>,
        ): Lazy<Date?> {
            return lazy(
                SelectedDateArgumentValue(
                    thisRef,
                    key,
                    property
                )::invoke
            )
        }

        private class SelectedDateArgumentValue(
            private val reference: Any?,
            private val key: String?,
            private val property: KProperty<*>,
        ) : () -> Date? {

            override fun invoke(): Date? {
                // Because Date? is a nullable type, the first branch runs, so missing arguments
                // yield null instead of an exception. The `as Date?` cast throws
                // ClassCastException if the stored value is of another type.
                val arguments = if (typeOf<Date?>().isMarkedNullable) {
                    (reference as Fragment).arguments
                } else {
                    (reference as Fragment).arguments
                        ?: throw IllegalStateException("No arguments given to the fragment")
                }
                return arguments?.get(key ?: property.name) as Date?
            }
        }
    }

    /**
     * Works the same way as SelectedDateArgument and supplies startDate, the lower bound of the
     * allowed range.
     */
    private class StartDateArgument(private val key: String?) {

        operator fun provideDelegate(
            thisRef: Any?,
            property: KProperty<*>,
        ): Lazy<Date?> {
            return lazy(
                StartDateArgumentValue(
                    thisRef,
                    key,
                    property
                )::invoke
            )
        }

        private class StartDateArgumentValue(
            private val reference: Any?,
            private val key: String?,
            private val property: KProperty<*>,
        ) : () -> Date? {

            override fun invoke(): Date? {
                // As above, missing arguments yield null, and a stored value of another type fails
                // the cast.
                val arguments = if (typeOf<Date?>().isMarkedNullable) {
                    (reference as Fragment).arguments
                } else {
                    (reference as Fragment).arguments
                        ?: throw IllegalStateException("No arguments given to the fragment")
                }
                return arguments?.get(key ?: property.name) as Date?
            }
        }
    }

    /**
     * Works the same way as SelectedDateArgument and supplies endDate, the upper bound of the
     * allowed range.
     */
    private class EndDateArgument(private val key: String?) {

        operator fun provideDelegate(
            thisRef: Any?,
            property: KProperty<*>,
        ): Lazy<Date?> {
            return lazy(
                EndDateArgumentValue(
                    thisRef,
                    key,
                    property
                )::invoke
            )
        }

        private class EndDateArgumentValue(
            private val reference: Any?,
            private val key: String?,
            private val property: KProperty<*>,
        ) : () -> Date? {

            override fun invoke(): Date? {
                // As above, a missing bound yields null, and a null bound leaves the allowed range
                // list empty.
                val arguments = if (typeOf<Date?>().isMarkedNullable) {
                    (reference as Fragment).arguments
                } else {
                    (reference as Fragment).arguments
                        ?: throw IllegalStateException("No arguments given to the fragment")
                }
                return arguments?.get(key ?: property.name) as Date?
            }
        }
    }

    /**
     * Works the same way as the date delegates but yields the date type, which falls back to
     * DEPARTURE when null.
     */
    private class SelectedDateTypeArgument(private val key: String?) {

        operator fun provideDelegate(
            thisRef: Any?,
            property: KProperty<*>,
        ): Lazy<RouteSelectedDate.RouteSelectedDateType?> {
            return lazy(
                SelectedDateTypeArgumentValue(
                    thisRef,
                    key,
                    property
                )::invoke
            )
        }

        private class SelectedDateTypeArgumentValue(
            private val reference: Any?,
            private val key: String?,
            private val property: KProperty<*>,
        ) : () -> RouteSelectedDate.RouteSelectedDateType? {

            override fun invoke(): RouteSelectedDate.RouteSelectedDateType? {
                val arguments = if (typeOf<RouteSelectedDate.RouteSelectedDateType?>().isMarkedNullable) {
                    (reference as Fragment).arguments
                } else {
                    (reference as Fragment).arguments
                        ?: throw IllegalStateException("No arguments given to the fragment")
                }
                // The stored value must be an instance of the enum type, or the cast fails with
                // ClassCastException.
                return arguments?.get(key ?: property.name) as RouteSelectedDate.RouteSelectedDateType?
            }
        }
    }
}
