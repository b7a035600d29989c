/*
 * Three fixed composable lambdas, each calling CalendarDay with the current date, a different pair
 * of boolean flags and an empty click handler.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.runtime.Composable
import java.util.Date

internal object ComposableSingletonsCalendarDayKt {
    internal val lambda_1: @Composable () -> Unit = {
        CalendarDay(Date(), false, true) { }
    }

    internal val lambda_2: @Composable () -> Unit = {
        CalendarDay(Date(), true, true) { }
    }

    internal val lambda_3: @Composable () -> Unit = {
        CalendarDay(Date(), false, false) { }
    }
}
