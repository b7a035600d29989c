/*
 * Holds one composable lambda calling DayPicker with the current date and an empty callback.
 */
package com.calberio.design.idfm.compose.components.calendar

import androidx.compose.runtime.Composable
import java.util.Date

internal object ComposableSingletonsDayPickerKt {
    internal val lambda_1: @Composable () -> Unit = {
        DayPicker(Date()) { }
    }
}
