package com.calberio.feature.interop.route

import com.calberio.feature.interop.route.RouteSelectedDate.RouteSelectedDateType
import com.ncapdevi.fragnav.NavigationFragment
import java.util.Date

/** Asks the user for a route search's date and how it is read, then hands both to [onDateSet]. */
interface GetRouteDateTimePickerUseCase {
    suspend operator fun invoke(
        fragment: NavigationFragment,
        selectedDate: Date,
        selectedDateType: RouteSelectedDateType?,
        maxDate: Date?,
        onDateSet: (date: Date, type: RouteSelectedDateType?) -> Unit,
    )
}
