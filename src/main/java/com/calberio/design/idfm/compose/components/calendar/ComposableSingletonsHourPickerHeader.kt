/*
 * Holds three composable lambdas. Two draw back and forward arrow icons, labelled for
 * accessibility with the previous-day and next-day string resources. The third calls
 * HourPickerHeader with only the current date.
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

internal object ComposableSingletonsHourPickerHeaderKt {
    /**
     * The label string is resolved during composition from the current resources.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, stringResource(R.string.calendar_accessibility_previous_day))
    }

    internal val lambda_2: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowForward, stringResource(R.string.calendar_accessibility_next_day))
    }

    internal val lambda_3: @Composable () -> Unit = {
        HourPickerHeader(Date())
    }
}
