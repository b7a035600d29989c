/*
 * Holds one composable lambda that renders IdfmRouteDateSelector for a "now" date, 56dp high, with
 * a blue rounded 2dp border and red text.
 */
package com.calberio.design.idfm.compose.components.route

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.calberio.design.R
import com.calberio.feature.interop.route.RouteSelectedDate
import java.util.Date

public object `ComposableSingletons$IdfmRouteDateSelectorKt` {
  @Suppress("NonJavaMimicExist", "TestFunctionName")
  internal val `lambda-1`: @Composable () -> Unit = {
    val cornerRadius = dimensionResource(R.dimen.route_toolbar_corner_radius)
    IdfmRouteDateSelector(
      date = RouteSelectedDate(type = RouteSelectedDate.RouteSelectedDateType.NOW, date = Date()),
      borderColor = Color.Blue,
      modifier = Modifier
        .height(56.dp)
        .border(width = 2.dp,
          color = Color.Blue,
          shape = RoundedCornerShape(cornerRadius)
        ),
      borderSize = 2.dp,
      textColor = Color.Red,
    )
  }
}
