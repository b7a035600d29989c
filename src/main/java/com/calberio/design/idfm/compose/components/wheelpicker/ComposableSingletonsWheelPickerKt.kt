/*
 * Holds two composable lambdas: one draws a wheel row as a text field showing its index, the other
 * builds a ten-item WheelPicker using that row lambda as content.
 */
package com.calberio.design.idfm.compose.components.wheelpicker

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import wheelpicker.WheelTextField

public object `ComposableSingletons$WheelPickerKt` {
  @Suppress("NonJavaMimicExist", "TestFunctionName")
  internal val `lambda-1`: @Composable LazyItemScope.(index: Int, mod: Modifier) -> Unit = @Composable { index, mod ->
      // Read-only item showing its index; edits are ignored
      WheelTextField(
          true,
          TextFieldValue(index.toString()),
          "",
          mod,
      ) { }
  }

  @Suppress("NonJavaMimicExist", "TestFunctionName")
  internal val `lambda-2`: @Composable () -> Unit = { WheelPicker(
    count = 10,
    rowCount = 3,
    content = `lambda-1`,
  ) }
}
