/*
 * One composable lambda calls HourPicker with the current date, the ARRIVAL route date type and
 * three empty callbacks.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.runtime.Composable
import com.calberio.feature.interop.route.RouteSelectedDate
import java.util.Date

internal object ComposableSingletonsHourPickerKt {
    internal val lambda_1: @Composable () -> Unit = {
        HourPicker(
            Date(),
            RouteSelectedDate.RouteSelectedDateType.ARRIVAL,
            { },
            { },
            { },
        )
    }
}
