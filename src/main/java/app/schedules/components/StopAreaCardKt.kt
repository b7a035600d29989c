/*
 * Renders a flat, bordered card for a stop area that may still be loading. While the stop area is
 * null, placeholders cover the name and the mode-and-line row. Once loaded, the card shows the
 * name, the distance when selected, and the transport modes with their lines. An optional trailing
 * info button runs its own callback.
 */
package app.schedules.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing as resolveDp
import app.transport.ui.ModeAndLinesFlowRow
import app.resources4.ColorIds
import transit.schedule.DepartureResponse.StopArea
import theme.appColors
import com.calberio.design.compose.util.shimmerPlaceHolder as placeholder
import com.calberio.core.util.DistanceFormatter
import kotlinx.collections.immutable.toImmutableList
import app.line3.TransportMode

/**
 * Displays a stop area card.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun StopAreaCard(
  stopArea: StopArea?,
  modifier: Modifier = Modifier,
  selected: Boolean = false,
  onActionClick: (() -> Unit)? = null,
  onClick: (StopArea) -> Unit,
) {
  // The click lambda is remembered per stop area and callback so recompositions reuse it; for a
  // null stop area, let skips the call, so tapping a placeholder card does nothing.
  Card(
    onClick = remember(stopArea, onClick) { { stopArea?.let(onClick) } },
    modifier = modifier.fillMaxWidth().heightIn(min = 50.dp),
    border = BorderStroke(1.dp, colorResource(ColorIds.cardBorder)),
    elevation = 0.dp,
  ) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      Column(modifier = Modifier.weight(1f).padding(SpacingTokens.spacingSm.resolveDp())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
          // An empty name keeps the Text laid out while loading, and the minimum size below gives
          // the placeholder an area of at least 150 by 15 dp.
          val stopAreaName = stopArea?.name ?: ""
          Text(
            text = stopAreaName,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body1,
            modifier = Modifier
              .weight(1f)
              .sizeIn(minWidth = 150.dp, minHeight = 15.dp)
              .padding(start = SpacingTokens.spacingXs.resolveDp())
              .placeholder(visible = stopArea == null),
          )

          val distance = stopArea?.distance
          // Distance appears only on a selected card whose distance is known; otherwise the name
          // fills the row alone.
          if (selected && distance != null) {
            val context = LocalContext.current
            // Formatting needs the context, so the text is cached per context and distance and
            // rebuilt only when one of them changes.
            val distanceText = remember(context, distance) { DistanceFormatter.format(context, distance) }
            Text(
              text = distanceText,
              style = MaterialTheme.typography.body2,
              color = MaterialTheme.appColors.textSecondary,
            )
          }
        }

        Spacer(modifier = Modifier.height(SpacingTokens.spacingXs.resolveDp()))

        // Null entries and regional rail are dropped, so modes of [X, null, REGIONALRAIL] yield
        // [X]; a null stop area or mode list gives an empty list.
        val modes = remember(stopArea?.transportModes) {
          (stopArea?.transportModes?.filterNotNull()?.filter { it != TransportMode.REGIONALRAIL } ?: emptyList()).toImmutableList()
        }
        // A null stop area or null lines give an empty immutable list, rebuilt only when the lines
        // change.
        val lines = remember(stopArea?.lines) { (stopArea?.lines ?: emptyList()).toImmutableList() }
        ModeAndLinesFlowRow(
          modes = modes,
          lines = lines,
          modifier = Modifier
            .fillMaxWidth()
            .padding(start = SpacingTokens.spacingXs.resolveDp())
            .heightIn(min = 20.dp)
            .placeholder(visible = stopArea == null),
        )
      }

      // The info button is shown only when an action callback is given, and tapping it runs
      // onActionClick instead of the card's onClick.
      if (onActionClick != null) {
        IconButton(onClick = onActionClick, modifier = Modifier.padding(end = SpacingTokens.spacingSm.resolveDp())) {
          Icon(
            imageVector = Icons.Default.Info,
            contentDescription = null,
          )
        }
      }
    }
  }
}
