/*
 * Maps an alerting status to the icon and spoken description of a traffic information button,
 * drawn at 20 dp in the action content color, and passes taps to the caller's callback.
 */
package app.schedules.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.theme.ContentColors
import app.design.theme.resolveColor
import app.favorites.state.NextDepartureState.AlertingStatus as IconState
import app.resources4.DrawableIds
import app.strings.StringIds

/**
 * An icon button to show traffic information state.
 */
@Composable
internal fun TrafficInfoIconButton(
  icon: IconState,
  modifier: Modifier = Modifier,
  onClick: () -> Unit,
) {
  IconButton(onClick = onClick, modifier = modifier) {
    // Each of the three statuses has its own drawable, chosen once per status value.
    val painter = remember(icon) {
      when (icon) {
        IconState.ENABLED -> DrawableIds.trafficInfoEnabled
        IconState.SNOOZE -> DrawableIds.trafficInfoSnoozed
        IconState.DISABLED -> DrawableIds.trafficInfoDisabled
      }
    }

    // Snooze shares the enabled description, so screen readers announce snoozed and enabled alike
    // even though their icons differ.
    val description = remember(icon) {
      when (icon) {
        IconState.ENABLED, IconState.SNOOZE -> StringIds.trafficInfoEnabledDescription
        IconState.DISABLED -> StringIds.trafficInfoDisabledDescription
      }
    }

    Icon(
      painter = painterResource(painter),
      contentDescription = stringResource(description),
      modifier = Modifier.size(20.dp),
      tint = ContentColors.contentAction.resolveColor(),
    )
  }
}
