/*
 * Renders a list of transit departures inside bordered containers, either as one Card column
 * (PellaBexList) or as separate lazy list items (pellaBexLazyItems). rememberFilteredDepartures
 * narrows the departures to realtime or theoretic ones and derives the showDisplay and
 * showDescription flags. PellaBexList calls it itself, while the lazy variant takes its list and
 * flags from the caller as given. Each row is drawn by DepartureItem, and its click reports
 * whether the departure is realtime plus its destinationDisplay. overlapBy pulls every lazy item
 * after the first up by one border width so that neighbouring borders coincide.
 */
package ui.pellabex

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import transit.schedule.Departure
import transit.schedule.DepartureKind
import kotlinx.collections.immutable.ImmutableList
import app.line3.TransportMode

/**
 * Shows departures in a single bordered Card; the first onClick argument is true only for REALTIME
 * departures.
 */
@Composable
fun PellaBexList(
    isLoading: Boolean,
    transportMode: TransportMode?,
    schedules: ImmutableList<Departure>,
    onClick: (Boolean, String) -> Unit,
    modifier: Modifier = Modifier,
    showDisplay: Boolean = true,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // The border uses onSurface at 12% alpha, the same colour the lazy items use, so both variants
    // look alike.
    val color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
    Card(
        modifier = modifier,
        border = BorderStroke(width = 1.dp, color = color),
        elevation = 0.dp
    ) {
        Column {
            // While loading, schedules and showDisplay are ignored entirely; only transportMode
            // and content reach the disabled placeholder rows.
            if (isLoading) {
                // Two placeholder rows while the departures are loading
                repeat(2) {
                    Column {
                        DepartureItem(
                            transportMode = transportMode,
                            schedule = null,
                            onClick = {},
                            content = content,
                            enabled = false
                        )
                        Divider()
                    }
                }
            } else {
                // Filtering is remembered inside rememberFilteredDepartures, so it is recomputed
                // only when schedules or showDisplay change.
                val filteredResult = rememberFilteredDepartures(schedules = schedules, showDisplay = showDisplay)
                filteredResult.schedules.forEach { nextSchedule ->
                    Column {
                        DepartureItem(
                            transportMode = transportMode,
                            schedule = nextSchedule,
                            onClick = {
                                onClick(nextSchedule.realTime == DepartureKind.REALTIME, nextSchedule.destinationDisplay)
                            },
                            showDisplay = filteredResult.showDisplay,
                            showDescription = filteredResult.showDescription,
                            content = content,
                            enabled = enabled
                        )
                        // No divider under an item equal to the last filtered departure. last()
                        // on an empty list is never reached, because an empty list gives no items
                        // to iterate.
                        val showDivider = remember(nextSchedule, filteredResult.schedules) {
                            nextSchedule != filteredResult.schedules.last()
                        }
                        if (showDivider) {
                            Divider()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Emits one lazy item per departure in filteredSchedules, each in its own bordered Surface; no
 * filtering happens here, so the flags are used exactly as passed.
 */
fun LazyListScope.pellaBexLazyItems(
    transportMode: TransportMode?,
    filteredSchedules: List<Departure>,
    showDescription: Boolean,
    showDisplay: Boolean,
    onClick: (Boolean, String) -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    content: @Composable () -> Unit
) {
    // With zero or one departure, the item keeps the theme's medium shape on all four corners.
    val isSingle = filteredSchedules.size <= 1

    // The index in the key keeps keys distinct even when two departures share a journey id and
    // expected time.
    itemsIndexed(
        items = filteredSchedules,
        key = { index, schedule -> "departure-${schedule.vehicleJourneyId}-${schedule.expectedDepartureTime.time}-$index" },
        contentType = { _, _ -> "departure_item" }
    ) { index, schedule ->
        val isFirst = index == 0
        // For three departures, index 2 is last; for one departure, index 0 is both first and
        // last, which isSingle handles.
        val isLast = index == filteredSchedules.size - 1
        val color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f)
        // Only the outer corners of a group of items are rounded
        var shape: CornerBasedShape = MaterialTheme.shapes.medium
        if (!isSingle) {
            // With three departures, index 0 rounds only its top corners, index 1 is square and
            // index 2 rounds only its bottom corners.
            shape = when {
                isFirst -> RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp)
                isLast -> RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp)
                else -> RoundedCornerShape(0.dp)
            }
        }
        // The same modifier is applied to every item. clip comes before border so that the surface
        // background follows the rounded shape under the border.
        Surface(
            modifier = modifier
                .then(if (isFirst) Modifier else Modifier.overlapBy())
                .clip(shape)
                .border(1.dp, color, shape),
            color = MaterialTheme.colors.surface,
            elevation = 0.dp
        ) {
            Column {
                DepartureItem(
                    transportMode = transportMode,
                    schedule = schedule,
                    onClick = {
                        onClick(schedule.realTime == DepartureKind.REALTIME, schedule.destinationDisplay)
                    },
                    showDisplay = showDisplay,
                    showDescription = showDescription,
                    content = content,
                    enabled = enabled
                )
            }
        }
    }
}

// Moves the content up by [overlap] so that the borders of adjacent items lie on top of each other
fun Modifier.overlapBy(overlap: Dp = 1.dp) = this.layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)

    // At density 2, the default 1.dp is 2px. A 50px item then reports a height of 48px and is
    // placed at y = -2, so its top border lies over the previous item's bottom border.
    val overlapPx = overlap.roundToPx()
    val height = (placeable.height - overlapPx)
    layout(placeable.width, height) {
        placeable.placeRelative(0, -overlapPx)
    }
}

// Keeps the realtime departures when there are any, the theoretic ones otherwise
@Composable
fun rememberFilteredDepartures(
    schedules: List<Departure>,
    showDisplay: Boolean = true
): FilteredDepartures {
    // Keyed on schedules alone, so a list with the same contents does not rescan.
    val hasRealtime = remember(schedules) {
        schedules.any { it.realTime == DepartureKind.REALTIME }
    }
    // Departures of any other kind are dropped in both branches. For example, [REALTIME,
    // THEORETIC, REALTIME] keeps the two realtime entries, [THEORETIC, THEORETIC] keeps both, and
    // an empty list stays empty.
    val nextSchedules = remember(schedules, hasRealtime) {
        if (hasRealtime) {
            schedules.filter { it.realTime == DepartureKind.REALTIME }
        } else  schedules.filter { it.realTime == DepartureKind.THEORETIC }
    }
    // The value is forced true once more than one distinct line is shown. It is keyed on
    // nextSchedules and the showDisplay argument.
    val showDisplay = remember(nextSchedules, showDisplay) {
        // Distinctness is by destinationId. Ids A, A, B give 2 unique values, so the result is
        // true even when the caller passed false.
        val uniqueLines = nextSchedules.map { it.destinationId }.distinct()
        showDisplay || uniqueLines.size > 1
    }
    val showDescription = remember(nextSchedules) {
        // This is true if any departure has a non-blank destinationDisplay or direction, or a
        // non-null stop point name; an empty list gives false.
        nextSchedules.any { !it.destinationDisplay.isNullOrBlank() || !it.direction.isNullOrBlank() || it.expectedDepartureStopPointName != null }
    }
    return FilteredDepartures(nextSchedules, showDisplay, showDescription)
}
