/*
 * Provides one shared composable lambda that draws the stop area icon at a fixed 17 dp size with
 * its localized description.
 */
package app.schedules.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.schedules.R
import app.ui.R as UiR

internal object StopAreaCardSingletons {
  /**
   * The Color.Unspecified tint keeps the drawable's own colors instead of tinting it with the
   * content color.
   */
  @JvmField
  var stopAreaCardLambda: @Composable () -> Unit = {
    Icon(
      painter = painterResource(UiR.drawable.ic_stop_area),
      contentDescription = stringResource(R.string.stop_area_icon_description),
      modifier =
        Modifier
          .size(17.dp),
      tint = Color.Unspecified,
    )
  }
}
