/*
 * Renders a bordered card for one stop area, built from the shared favorites list. The list is
 * first filtered down to the favorites whose stop area id matches this card. That subset feeds
 * both the header, which shows the name, distinct modes, distinct lines and a more button, and one
 * block per favorite below it. While isLoading is true, each block shows a fixed number of shimmer
 * placeholders; otherwise it shows a departure line with a coloured line badge. All user actions
 * go back to the caller through the callbacks: the header passes the id, more passes the stop
 * area, and rows pass the favorite item.
 */
package app.favorites.stoparea

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.billetique.alert.DisruptionCategory
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.resolveColor
import app.design.theme.toDp
import app.design.theme.getTypography
import app.favorites3.FavoriteScheduleItem
import app.marker.getModeIndexInList
import app.transport.ui.LineBadge
import app.transport.ui.ModeAndLinesFlowRow
import app.util.parseColorOrDefault
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.stops.Stop
import ui.pellabex.NextDepartureLine
import ui.pellabex.PellaBexLineShimmer
import app.design.R as DesignR
import app.favorites.R as FavoritesR
import app.resources.R as ResourcesR

@Composable
fun FavoriteStopAreaCard(
    stopArea: Stop.StopArea,
    allFavorites: ImmutableList<FavoriteScheduleItem>,
    onHeaderClick: (stopAreaId: String) -> Unit,
    isLoading: Boolean = false,
    onFavoriteClick: (FavoriteScheduleItem) -> Unit,
    onMoreClicked: (Stop.StopArea) -> Unit,
    modifier: Modifier = Modifier,
) {

    Surface(
        modifier = modifier,
        elevation = 0.dp,
        border = BorderStroke(1.dp, colorResource(DesignR.color.card_border)),
    ) {
        Column {
            val context = LocalContext.current
            // Favorites whose stopArea is null never match, so they are dropped. For example, if
            // two of five favorites carry this stop area's id, the card gets two rows. The filter
            // reruns only when stopArea, allFavorites or context change.
            val itemsForStopArea = remember(stopArea, allFavorites, context) {
                allFavorites.filter { it.stopArea?.id == stopArea.id }
            }
            // Number of placeholder rows shown per favorite while departures load
            val loadingRowsCount = integerResource(FavoritesR.integer.loading_departures_count)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SpacingTokens.spacingMd.toDp()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the header column all width left over after the icon button,
                // which keeps the more button at the end of the row. The whole column, name and
                // badges alike, is one click target with a button role.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .clickable(role = Role.Button) {
                            onHeaderClick(stopArea.id)
                        },
                ) {
                    Text(
                        style = TextStyles.mdBold.getTypography(),
                        text = stopArea.name,
                    )

                    // Modes and Lines
                    val modes = remember(itemsForStopArea, context) {
                        // Duplicates are removed before sorting, and ordering depends on
                        // getModeIndexInList with the context. For example, modes [bus, tram, bus]
                        // become [bus, tram] and are then ordered by their index. That context
                        // dependence is why context is a remember key here.
                        itemsForStopArea.map { it.mode }
                            .distinct()
                            .sortedBy { it.getModeIndexInList(context) }
                            .toImmutableList()
                    }
                    val lines = remember(itemsForStopArea) {
                        // distinctBy keeps the first favorite seen for each line id. Two favorites
                        // on the same line therefore produce a single line entry in the flow row.
                        itemsForStopArea.map { it.line }.distinctBy { it.id }.toImmutableList()
                    }
                    ModeAndLinesFlowRow(
                        modes = modes,
                        lines = lines,
                    )
                }

                // The whole StopArea is handed to onMoreClicked, not just its id. The icon's
                // content description includes the stop area name, so screen readers can tell
                // cards apart.
                IconButton(
                    onClick = { onMoreClicked(stopArea) },
                ) {
                    Icon(
                        painter = painterResource(ResourcesR.drawable.ic_more),
                        contentDescription = stringResource(ResourcesR.string.more_stop_area_description, stopArea.name),
                        tint = ContentColors.CONTENT_PRIMARY.resolveColor(),
                    )
                }
            }

            // Each favorite's block starts with a Divider, so a divider also separates the header
            // from the first row. When no favorite matches, only the header is drawn.
            for (item in itemsForStopArea) {
                Divider()
                // Computed before the loading check, so the sorted list is already cached when
                // loading ends. A missing pellaBex gives an empty list rather than null, and
                // rows are ordered by departureTime, earliest first.
                val departures = remember(item.nextDeparture) {
                    (item.nextDeparture?.times ?: emptyList())
                        .sortedBy { it.expectedDepartureTime }
                        .toImmutableList()
                }
                // The shimmer count is per favorite and each shimmer is followed by its own
                // Divider. For example, a count of 3 with two favorites draws six placeholder
                // rows.
                if (isLoading) {
                    repeat(loadingRowsCount) {
                        PellaBexLineShimmer()
                        Divider()
                    }
                } else {
                    val line = item.line
                    // A favorite with no direction passes null as the direction.
                    val destinationName = item.favScheduleLegacy.direction?.name

                    // The badge falls back to Color.Transparent as background and black as text when the
                    // line's colour strings cannot be parsed. Alert category and type stay null
                    // when the favorite has no alert.
                    NextDepartureLine(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The row's clickable modifier and the onClick passed to
                                // NextDepartureLine both call onFavoriteClick with the same item.
                                onFavoriteClick(item)
                            },
                        line = line,
                        departures = departures,
                        onClick = {
                            onFavoriteClick(item)
                        },
                        direction = destinationName,
                        content = {
                            val alert = item.disruption
                            LineBadge(
                                text = line.sName,
                                color = Color(line.color.parseColorOrDefault(Color.Transparent.toArgb())),
                                textColor = Color(line.textColor.parseColorOrDefault(Color.Black.toArgb())),
                                alertCategory = alert?.category?.let { DisruptionCategory.of(it) },
                                alertCriticity = alert?.criticity,
                            )
                        },
                    )
                }
            }
        }
    }
}
