/*
 * Holds three composable lambdas. Two are grid-item blocks that ignore their Int index and draw
 * one empty Spacer with aspect ratio 1, so it is as tall as it is wide. The third calls
 * CalendarMonth with an empty selection and the current date.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.toImmutableList
import java.util.Date

internal object ComposableSingletonsCalendarMonthKt {
    internal val lambda_1: @Composable LazyGridItemScope.(Int) -> Unit = {
        Spacer(Modifier.aspectRatio(1f))
    }

    internal val lambda_2: @Composable LazyGridItemScope.(Int) -> Unit = {
        Spacer(Modifier.aspectRatio(1f))
    }

    internal val lambda_3: @Composable () -> Unit = {
        CalendarMonth(emptyList<Date>().toImmutableList(), Date())
    }
}
