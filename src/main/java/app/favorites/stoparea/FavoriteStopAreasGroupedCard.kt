/*
 * Renders a card of favorite lines grouped by stop area, with a header holding an edit button.
 * FavoriteStopAreasGroupedCard draws the header and then, for each group, FavoriteGroup emits a
 * divider, a clickable stop area row and one FavoriteLineRow per favorite sorted by transport
 * mode. FavoriteLineRow derives its sorted departures, up to two realtime times and a direction
 * text from the favorite, each cached with remember keyed on the values it reads. No state is held
 * here: clicks go back to the caller through callbacks carrying either the stop area id or the
 * favorite item.
 */
package app.favorites.stoparea.`is`.android.views.schedules.favoritesv2.components

import app.disruption2.Alert
import alerts.AlertLine
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import colorutils.parseColorOrDefault
import app.favorites3.FavoriteScheduleItem
import app.home.sections.HomeSection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import modes.getModeIndexInList
import ui.pellabex.RealtimeItem
import spacing.Spacings
import spacing.resolve
import transit.schedule.DepartureKind
import app.transport.ui.Line
import app.transport.ui.LineIconOptions
import app.transport.ui.Mode
import colors.R as ColorsR
import icons.R as IconsR
import strings.R as StringsR

/**
 * Declared on ColumnScope and wrapped in no container of its own, so the divider, the stop area
 * row and the line rows land directly in the caller's Column. The modifier parameter styles only
 * the stop area row.
 */
@Composable
private fun ColumnScope.FavoriteGroup(
    group: HomeSection.FavoriteGroup,
    modifier: Modifier = Modifier,
    onStopAreaClick: (stopAreaId: String) -> Unit,
    onFavoriteClick: (item: FavoriteScheduleItem) -> Unit,
) {
    // Drawn before every group, the first included, so the first group is also set apart from the
    // header.
    Divider(Modifier.padding(horizontal = Spacings.medium.resolve()))
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) { onStopAreaClick(group.stopArea.id) }
                .padding(Spacings.medium.resolve()),
        horizontalArrangement = Arrangement.spacedBy(Spacings.medium.resolve()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = group.stopArea.name,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.button,
        )
    }

    // getModeIndexInList needs the context, so the context is one of the remember keys and a
    // different context re-runs the sort.
    val context: Context = LocalContext.current
    // Favorites are listed in the order of their transport mode
    val sortedFavorites =
        remember(group.stopArea, group.favorites, context) {
            // sortedBy is stable, so favorites that share a mode index keep their order from
            // group.favorites.
            group.favorites.sortedBy { getModeIndexInList(it.mode, context) }
        }

    sortedFavorites.forEach { favorite ->
        FavoriteLineRow(
            favorite = favorite,
            onClick = { onFavoriteClick(favorite) },
        )
    }
}

/**
 * Star icon, then the title, which takes all remaining width through weight and pushes the edit
 * button to the end of the row.
 */
@Composable
private fun FavoriteHeader(modifier: Modifier = Modifier, onEditClick: () -> Unit) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Spacings.medium.resolve()),
        horizontalArrangement = Arrangement.spacedBy(Spacings.medium.resolve()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(IconsR.drawable.ic_star),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colors.primaryVariant,
        )

        Text(
            text = stringResource(StringsR.string.favorites_title),
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.button,
        )

        TextButton(
            onClick = onEditClick,
            colors =
                ButtonDefaults.textButtonColors(
                    backgroundColor =
                        if (isSystemInDarkTheme()) {
                            MaterialTheme.colors.surface
                        } else {
                            MaterialTheme.colors.onBackground
                        },
                ),
            contentPadding =
                PaddingValues(
                    horizontal = Spacings.medium.resolve(),
                    vertical = Spacings.small.resolve(),
                ),
        ) {
            Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = null,
            )
        }
    }
}

/**
 * The whole column is one click target that calls onClick. The top row shows mode, line badge and
 * realtime times, and a second row shows the direction only when one can be found.
 */
@Composable
fun FavoriteLineRow(
    favorite: FavoriteScheduleItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(role = Role.Button) { onClick() }
                .padding(Spacings.medium.resolve()),
    ) {
        val departures =
            remember(favorite.nextDeparture) {
                // A null nextDeparture gives an empty list. Sorting ascending by expected time
                // lets the realtime filter below pick the earliest departures.
                favorite.nextDeparture?.departures
                    .orEmpty()
                    .sortedBy { it.expectedDepartureTime }
                    .toImmutableList()
            }

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Mode(
                favorite.mode,
                height = LineIconOptions.current().height,
            )

            Spacer(modifier = Modifier.width(Spacings.small.resolve()))

            Line(
                backgroundColor = Color(parseColorOrDefault(favorite.line.color, Color.LightGray.toArgb())),
                lineNumber = favorite.line.code,
                lineName = favorite.line.name,
                textColor = Color(parseColorOrDefault(favorite.line.textColor, Color.Black.toArgb())),
                lineAlert = favorite.stopArea?.alertLine?.let { AlertLine.from(it) },
                busAlert = favorite.stopArea?.alert?.let { Alert.from(it) },
                isCompatibilityEnabled = true,
            )

            // This weighted spacer takes the free width and pushes the realtime times to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))

            // Times of the next two realtime departures, or null when there are none
            val pellaBex =
                remember(departures) {
                    // Example: sorted departures at 10:02 scheduled, then 10:05, 10:09 and 10:15
                    // realtime, give the times of 10:05 and 10:09. ifEmpty turns a list with no
                    // realtime entries into null, so nothing is drawn.
                    departures
                        .filter { it.realTime == DepartureKind.REALTIME }
                        .take(2)
                        .map { it.expectedDepartureTime.time }
                        .toImmutableList()
                        .ifEmpty { null }
                }

            if (pellaBex != null) {
                RealtimeItem(departuresList = pellaBex)
            }
        }

        val direction =
            remember(favorite.line.type, favorite.toStopAreaName) {
                // Only lines whose type is "TWO_STATIONS" get a fixed direction from
                // toStopAreaName. For every other type it is null.
                favorite.toStopAreaName.takeIf { favorite.line.type == "TWO_STATIONS" }
            }

        // Fixed direction first, then the directions of the upcoming departures, then the line's first direction
        val destinationText =
            remember(favorite.line.directions, departures, direction) {
                // Example: departures heading A, B, A give "A • B", since distinct keeps first
                // occurrences in time order. With no departures the result is null and the next
                // fallback applies.
                val directions =
                    departures
                        .map { it.direction }
                        .distinct()
                        .ifEmpty { null }
                        ?.joinToString(" \u2022 ")
                direction ?: directions ?: favorite.line.directions.firstOrNull()?.name
            }

        // When the fixed direction, the departures and the line's directions all give nothing, the
        // whole direction row is left out.
        if (destinationText != null) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = Spacings.small.resolve()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val labelColor = colorResource(ColorsR.color.direction_label)
                val destinationColor = MaterialTheme.colors.primaryVariant
                val label = stringResource(StringsR.string.towards)
                val annotatedString =
                    remember(destinationText, label, labelColor, destinationColor) {
                        // Builds the label and a space in the label color, followed by the
                        // destination in the primary variant color at light weight.
                        buildAnnotatedString {
                            withStyle(style = SpanStyle(color = labelColor)) {
                                append(label)
                                append(" ")
                            }
                            withStyle(
                                style = SpanStyle(color = destinationColor, fontWeight = FontWeight.Light),
                            ) {
                                append(destinationText)
                            }
                        }
                    }

                Text(
                    text = annotatedString,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.caption,
                )

                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = MaterialTheme.colors.secondary,
                )
            }
        }
    }
}

/**
 * Public entry point. The groups list is drawn in the order given, and all three callbacks are
 * passed straight through to the header, groups and rows.
 */
@Composable
fun FavoriteStopAreasGroupedCard(
    groups: ImmutableList<HomeSection.FavoriteGroup>,
    onEditClick: () -> Unit,
    onFavoriteClick: (item: FavoriteScheduleItem) -> Unit,
    onStopAreaClick: (stopAreaId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        elevation = 0.dp,
    ) {
        Column {
            FavoriteHeader(
                onEditClick = onEditClick,
            )
            // Each group adds its own leading divider, so no separator is inserted here.
            groups.forEach { group ->
                FavoriteGroup(
                    group = group,
                    onStopAreaClick = onStopAreaClick,
                    onFavoriteClick = onFavoriteClick,
                )
            }
        }
    }
}
