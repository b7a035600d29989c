/*
 * Holds three composable lambdas. Two draw back and forward arrow icons whose accessibility
 * content descriptions come from the previous-month and next-month string resources. The third
 * calls CalendarHeader with the current date and the fixed flags false and true.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calberio.design.idfm.compose.R
import java.util.Date

internal object ComposableSingletonsCalendarHeaderKt {
    /**
     * The string is resolved during composition, so the label follows the current configuration's
     * locale.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, stringResource(R.string.calendar_accessibility_previous_month))
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowForward, stringResource(R.string.calendar_accessibility_next_month))
    }

    internal val lambda_3: @Composable () -> Unit = {
        CalendarHeader(Date(), false, true)
    }
}
