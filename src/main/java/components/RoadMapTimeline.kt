/*
 * Compose list of a journey's steps: RoadMapTimeline shows a spinner, an error text or the list
 * depending on journeyState, and RoadMapTimelineStep draws each row. A row's open flag lives in
 * TimelineStates under INTERMEDIATE_STOPS, keyed by the item's index. It is read from there on
 * each composition, and a tap both toggles it and notifies the listener.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.core.util.DurationFormatter
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.journey.JourneyItem
import app.trip.state.JourneyState
import com.calberio.model.core.data.network.AppNetworkManager
import com.`is`.android.views.roadmapcompose.RoadMapTimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import core.R as CoreR
import java.text.DateFormat
import kotlinx.collections.immutable.ImmutableList

/**
 * The roadmap's steps in the journey's order: each path's mode and line (the line's name as the
 * network calls it), where it starts and ends, when, and for how long. A tap selects the step on the
 * map; a step's intermediate stops show once its row is opened (kept in [timelineStates]).
 */
@Composable
fun RoadMapTimeline(
    journeyState: JourneyState,
    timelineStates: TimelineStates,
    items: ImmutableList<JourneyItem>,
    timeFormatter: DurationFormatter,
    listener: RoadMapTimelineListener,
    networkManager: AppNetworkManager,
) {
    when (journeyState) {
        JourneyState.Loading -> CircularProgressIndicator(Modifier.padding(resolveSpacing(SpacingTokens.spacingMd)))
        JourneyState.Error -> Text(
            stringResource(CoreR.string.roadmap_unavailable),
            Modifier.padding(resolveSpacing(SpacingTokens.spacingMd)),
        )
        is JourneyState.Data -> LazyColumn(Modifier.fillMaxWidth()) {
            // Item indexes are the list keys, so they must be unique within items, because
            // LazyColumn rejects duplicate keys.
            items(items, key = { it.index }) { item ->
                val expanded = timelineStates.getStateBoolean(item.index, INTERMEDIATE_STOPS, false)
                RoadMapTimelineStep(item, expanded, timeFormatter, networkManager) {
                    // The value read above is passed back with the toggle. The listener hears
                    // about the step on every tap, whether the row opens or closes.
                    timelineStates.toggleStateBoolean(item.index, INTERMEDIATE_STOPS, expanded)
                    listener.onStepSelected(item)
                }
            }
        }
    }
}

@Composable
private fun RoadMapTimelineStep(
    item: JourneyItem,
    expanded: Boolean,
    timeFormatter: DurationFormatter,
    networkManager: AppNetworkManager,
    onClick: () -> Unit,
) {
    val path = item.path
    // Uses the short time format of the default locale, built anew each time the row is composed.
    val times = DateFormat.getTimeInstance(DateFormat.SHORT)
    val line = path.vehicleJourney?.line
    // The network's own name for the line's operator comes first, as its brand shows it.
    val operator = line?.operatorName?.let { networkManager.network.brands[it]?.name ?: it }
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(resolveSpacing(SpacingTokens.spacingSm)),
    ) {
        // Only the non-null parts are joined with spaces, so a path with no vehicle journey shows
        // its mode alone.
        Text(
            listOfNotNull(path.mode, line?.shortName, operator).joinToString(" "),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body1,
        )
        // A missing start or end name shows as empty, leaving just the arrow on that side.
        Text("${path.start?.name.orEmpty()} → ${path.end?.name.orEmpty()}", style = MaterialTheme.typography.body2)
        val start = path.startDate
        val arrival = path.arrivalDate
        // The time range shows only when both dates are set. The duration, formatted in hours,
        // always shows, and the two are joined by " · ".
        Text(
            listOfNotNull(
                if (start != null && arrival != null) "${times.format(start)} – ${times.format(arrival)}" else null,
                timeFormatter.formatDuration(path.duration, DurationFormatter.DurationUnit.Hour).toString(),
            ).joinToString(" · "),
            style = MaterialTheme.typography.body2,
        )
        if (expanded) {
            // A null stop list shows no stops, even when the row is open.
            path.stopPoints.orEmpty().forEach { stop ->
                Text(stop.name.orEmpty(), Modifier.padding(start = resolveSpacing(SpacingTokens.spacingMd)))
            }
        }
    }
}

/**
 * The state name under which each row's open flag is kept in TimelineStates.
 */
private const val INTERMEDIATE_STOPS = "intermediate_steps_expanded"
