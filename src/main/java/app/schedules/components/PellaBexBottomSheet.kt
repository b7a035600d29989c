/*
 * Builds the departures sheet as one LazyColumn whose items have fixed keys: title, direction
 * switch, arrival button, one state-chosen slot and the help button. The slot follows a fixed
 * priority: shimmering wins over an error, and departures are listed only when neither applies.
 * User choices leave only through the callbacks; clicks on departure rows are ignored here.
 */
package app.schedules.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp
import app.favorites.state.SchedulesState
import app.line3.Direction
import com.`is`.android.R
import kotlinx.collections.immutable.toImmutableList
import ui.pellabex.PellaBexList
import ui.pellabex.SchedulesDirectionButton
import ui.pellabex.pellaBexLazyItems
import ui.pellabex.rememberFilteredDepartures

/**
 * The next departures screen's sheet (PellaBexV3Fragment): the stop's name, the way to switch
 * direction, the arrival stop area of a two-stations line, then the departures, or placeholders
 * while they load, or why there are none; a link for help at the end.
 */
@Composable
fun PellaBexBottomSheet(
    state: SchedulesState,
    title: String,
    isTwoStations: Boolean,
    onDirectionSelected: (Direction?) -> Unit,
    onSelectArrival: (String) -> Unit,
    onNeedHelp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val mode = state.line?.mode
    // The filtered result is remembered from the schedules and feeds the departure list along with
    // its description and display flags.
    val filtered = rememberFilteredDepartures(state.schedules)
    LazyColumn(modifier = modifier.fillMaxWidth().padding(horizontal = Spacing.medium.toDp())) {
        item(key = "title") {
            Text(title, style = MaterialTheme.typography.h6, modifier = Modifier.padding(vertical = Spacing.medium.toDp()))
        }
        // Spacer content is a shared lambda held in PellaBexBottomSheetSingletons, so no new
        // lambda is made on each composition.
        item(key = "spacer_top", content = PellaBexBottomSheetSingletons.itemIconLambda)
        val selectedDirection = state.selectedDirection
        // The switch needs both a selected direction and a non-empty list of directions.
        if (selectedDirection != null && state.directions.isNotEmpty()) {
            item(key = "direction") {
                SchedulesDirectionButton(state.directions.toImmutableList(), selectedDirection, onSetSelected = onDirectionSelected)
            }
        }
        val line = state.line
        // The line is kept as a non-null local so that the click lambda can pass its id.
        if (isTwoStations && line != null) {
            item(key = "arrival") {
                SelectToStopAreaButton(state.toStopArea?.name) { onSelectArrival(line.id) }
            }
        }
        item(key = "spacer", content = PellaBexBottomSheetSingletons.itemIconLambda)
        val error = state.error
        when {
            state.shimmering -> item(key = "loading") {
                // While shimmering, the list gets the unfiltered schedules rather than the
                // filtered ones.
                PellaBexList(true, mode, state.schedules.toImmutableList(), { _, _ -> }) {}
            }
            error != null -> item(key = "error") {
                val text = when (error) {
                    is SchedulesState.SchedulesError.Message -> error.message
                    SchedulesState.SchedulesError.EmptyError -> stringResource(R.string.no_departure)
                    SchedulesState.SchedulesError.Terminus -> stringResource(R.string.next_departures_terminus)
                    SchedulesState.SchedulesError.NetworkError -> stringResource(R.string.network_error)
                    // Unknown and server errors share the generic message.
                    SchedulesState.SchedulesError.UnknownError, SchedulesState.SchedulesError.ServerError ->
                        stringResource(R.string.generic_error)
                }
                Text(text, modifier = Modifier.padding(vertical = Spacing.medium.toDp()))
            }
            else -> pellaBexLazyItems(
                mode, filtered.schedules, filtered.showDescription, filtered.showDisplay, { _, _ -> },
                Modifier.fillMaxWidth(), true,
            ) {}
        }
        item(key = "spacer_bottom", content = PellaBexBottomSheetSingletons.itemSpacerLambda)
        item(key = "help") {
            TextButton(onClick = onNeedHelp) { Text(stringResource(R.string.need_help)) }
        }
        item(key = "button_space", content = PellaBexBottomSheetSingletons.itemTextLambda)
    }
}
