/*
 * Renders one transport mode as a card: a header with the mode icon and its localized name, a
 * divider, then the mode's lines as badges in rows of five. Each badge cell is tappable and
 * reports the item's position in the original items list, not its position within its row.
 * Disruption data on each item reaches the badge only when showDisruption is true.
 * ModeLineGroupCardShimmer is a content-free card of fixed height that can stand in while items
 * load.
 */
package app.transport.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.marker.getModeName
import app.line3.TransportMode
import app.actions.ActionsList

@Composable
internal fun ModeLineGroupCard(
    mode: TransportMode,
    items: ActionsList<ModeLineGroupItem>,
    onItemClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    showDisruption: Boolean = false,
) {
    val resources = LocalContext.current.resources
    // Keyed on mode, so the name lookup runs again only when the mode changes, not on every
    // recomposition.
    val modeName = remember(mode) { mode.getModeName(resources) }

    Card(
        modifier = modifier
            .fillMaxWidth(),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(SpacingTokens.SPACING_SCREEN_PADDING.resolveSpacing()),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(
                    SpacingTokens.SPACING_SCREEN_PADDING.resolveSpacing(),
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Mode(
                    mode = mode,
                    dimens = LineIconOptions.large().height,
                )

                Text(
                    text = modeName,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.subtitle2,
                )
            }

            Divider(
                modifier = Modifier.padding(vertical = SpacingTokens.SPACING_SCREEN_PADDING.resolveSpacing()),
            )

            val lineDimensions = LineIconOptions.medium()
            // Offsets each badge from its cell's centre; for example, a 40.dp badge width with
            // 16.dp padding gives 24 − 16 = 8.dp of start padding.
            val startPadding = lineDimensions.width * 0.6f - SpacingTokens.SPACING_SCREEN_PADDING.resolveSpacing()

            // Lines are laid out five per row
            val itemGroups = remember(items) { items.chunked(5) }

            itemGroups.forEachIndexed { groupIndex, itemGroup ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    itemGroup.forEachIndexed { itemIndex, item ->
                        val actualIndex = groupIndex * 5 + itemIndex
                        // Equal weights split the row into five equal columns, and
                        // minimumInteractiveComponentSize enlarges the cell to the minimum
                        // touch-target size when it is smaller.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .minimumInteractiveComponentSize()
                                .clickable { onItemClick(actualIndex) },
                            contentAlignment = Alignment.Center,
                        ) {
                            LineBadge(
                                color = item.color,
                                text = item.number,
                                imageName = item.iconName,
                                modifier = Modifier.padding(start = startPadding),
                                textColor = item.textColor,
                                alertCategory = if (showDisruption) item.disruptionCategory else null,
                                alertCriticity = if (showDisruption) item.disruptionCriticity?.name else null,
                                options = lineDimensions,
                                showBorder = false,
                            )
                        }
                    }
                    // Fill remaining
                    repeat(5 - itemGroup.size) {
                        // Each spacer takes one column's weight, so a short last row of 2 badges
                        // gets 3 spacers and its badges stay aligned with the columns of full
                        // rows.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
internal fun ModeLineGroupCardShimmer(
    modifier: Modifier = Modifier,
) {
    // The placeholder height is 80.dp plus the screen padding counted twice, once for the top and
    // once for the bottom.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        elevation = 0.dp,
    ) {
        // Card shimmer placeholder
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    80.dp + SpacingTokens.SPACING_SCREEN_PADDING.resolveSpacing() * 2,
                ),
        )
    }
}
