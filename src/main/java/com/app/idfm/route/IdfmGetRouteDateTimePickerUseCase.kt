/*
 * Shows a calendar dialog for choosing a route date and optional date type, then hands the chosen
 * values to the caller's callback. The dialog is created from the current time, the selected date
 * and type, and an optional upper bound, and its result comes back as a bundle.
 */
package com.app.idfm.route

import calendar.RouteCalendarDialogFragment
import com.calberio.feature.interop.route.GetRouteDateTimePickerUseCase
import com.calberio.feature.interop.route.RouteSelectedDate.RouteSelectedDateType
import com.calberio.feature.interop.route.toRouteSelectedDateType
import app.util.getResultFromDialogFragment
import com.ncapdevi.fragnav.NavigationFragment
import java.util.Date

class IdfmGetRouteDateTimePickerUseCase : GetRouteDateTimePickerUseCase {
    override suspend operator fun invoke(
        fragment: NavigationFragment,
        selectedDate: Date,
        selectedDateType: RouteSelectedDateType?,
        maxDate: Date?,
        onDateSet: (date: Date, type: RouteSelectedDateType?) -> Unit
    ) {
        // If the fragment is not attached to an activity, the method returns without showing a
        // dialog, and onDateSet is never called.
        val activity = fragment.activity ?: return

        // The date is read from the result bundle as epoch milliseconds; if that key is missing,
        // getLong yields 0, giving the epoch. A missing type string passes a null type.
        activity.getResultFromDialogFragment(
            dialog = RouteCalendarDialogFragment.newInstance(
                Date(),
                selectedDate,
                selectedDateType,
                maxDate
            ),
            dialogTag = "CalendarDialogFragment",
            resultKey = "CALENDAR_DATES_RESULT"
        ) { bundle ->
            onDateSet(
                Date(bundle.getLong("CALENDAR_DATES_DATE")),
                bundle.getString("CALENDAR_DATES_DEPARTURE_TYPE")?.toRouteSelectedDateType()
            )
        }
    }
}
