/*
 * Holds one composable lambda showing WheelHoursPicker at LocalTime.now(), which is read again on
 * each invocation.
 */
package com.calberio.design.idfm.compose.components.wheelpicker

import androidx.compose.runtime.Composable
import java.time.LocalTime

public object `ComposableSingletons$WheelHoursPickerKt` {
  @Suppress("NonJavaMimicExist", "TestFunctionName")
  internal val `lambda-1`: @Composable () -> Unit = { WheelHoursPicker(LocalTime.now()) }
}
