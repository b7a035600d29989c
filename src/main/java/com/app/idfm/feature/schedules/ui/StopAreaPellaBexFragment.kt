/*
 * The fragment reads two StateFlows from a Koin view model: uiState drives the whole list, and
 * stopPointState carries the stop point read after a line is tapped. A mode tap calls
 * fetchDepartures, and a line tap calls fetchStopPoint. Whatever then lands in stopPointState is
 * turned by the LaunchedEffect into a navigation through the view model's use case, and the state
 * is cleared afterwards. onStart and onStop bracket the departure refreshes.
 */
package com.app.idfm.feature.schedules.ui

import androidx.annotation.Keep
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.favorites.state.ScheduleViewState
import app.schedules.components.StopAreaCard
import app.schedules.stoparea.StopAreaPellaBexComposableSingletons
import app.schedules.stoparea.StopAreaPellaBexViewModel
import com.calberio.design.compose.ui.ComposeFragment
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.pellabex.NextDepartureLine
import ui.pellabex.PellaBexLineShimmer

/**
 * A stop area's next departures, opened by name with ARG_SCHEDULES_STOP_AREA_ID (the stop search, the favourites
 * page, the schedules tab): the stop area, its modes to choose from, then each line of the chosen mode, once a
 * direction, with its next departures. A line opens its own next departures from the stop point it leaves from.
 */
@Keep
class StopAreaPellaBexFragment : ComposeFragment() {

    /**
     * Resolved by Koin and held by the fragment, so its state outlives a recreated view.
     */
    private val viewModel: StopAreaPellaBexViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Each new UI state recomposes the list.
        val state by viewModel.uiState.collectAsState()
        val stopPointDetails by viewModel.stopPointState.collectAsState()

        // A tapped line's stop point has been read: its next departures open, once.
        LaunchedEffect(stopPointDetails) {
            // Null means no stop point is waiting, so nothing opens.
            val details = stopPointDetails ?: return@LaunchedEffect
            // Only the line's first direction is passed on; with none, both the direction type and
            // its label go as null.
            val direction = details.line.directions.firstOrNull()
            viewModel.navigateToLinePellaBexUseCase.navigate(
                details.stopPoint, details.line, false, direction?.type?.name, direction?.display,
                requireActivity(), findNavController(), state.stopArea,
            )
            // Without clearing, the same details would still be held and would open the line again
            // when the screen is composed anew.
            viewModel.clearStopPointState()
        }

        LazyColumn(Modifier.fillMaxSize().padding(horizontal = SpacingTokens.medium.toDp())) {
            item(key = "stop_area") {
                StopAreaCard(state.stopArea, Modifier.padding(vertical = SpacingTokens.medium.toDp())) {}
            }
            // A stop area not yet loaded gives no modes.
            val modes = state.stopArea?.transportModes.orEmpty()
            // The mode row appears only with two or more modes; a single mode leaves nothing to
            // choose between.
            if (modes.size > 1) {
                item(key = "modes") {
                    Row {
                        modes.forEach { mode ->
                            TextButton(onClick = { viewModel.fetchDepartures(mode) }) {
                                // The chosen mode is bold.
                                val weight = if (mode == state.selectedMode) FontWeight.Bold else FontWeight.Normal
                                Text(mode.value, fontWeight = weight)
                            }
                        }
                    }
                }
            }
            // A state other than WithSchedules shows as many shimmer rows as shimmerCount sums to.
            // For example, counts of 2 and 3 give 5 placeholder rows.
            when (val current = state) {
                is ScheduleViewState.WithSchedules -> items(current.displayLines) { line ->
                    val way = line.directions.firstOrNull()?.type?.name
                    // A schedule matches on line id and, when the line has a direction, on that
                    // direction's type name. With no direction, the line's first schedule is
                    // taken. No match leaves the row with no departures and a tap that does
                    // nothing.
                    val schedule = current.schedules.firstOrNull { it.lineId == line.id && (way == null || it.lineDirection == way) }
                    NextDepartureLine(
                        line,
                        schedule?.departures.orEmpty().toImmutableList(),
                        onClick = { schedule?.stopPointId?.let { viewModel.fetchStopPoint(it, line, schedule) } },
                        direction = schedule?.lineDirectionDisplay,
                    ) {
                        Text(line.sName, fontWeight = FontWeight.Bold)
                    }
                }
                else -> items(current.shimmerCount.sum()) { PellaBexLineShimmer() }
            }
            // The bottom item comes last, whatever the state.
            item(key = "bottom", content = StopAreaPellaBexComposableSingletons.itemContent)
        }
    }

    override fun onStart() {
        super.onStart()
        // Departures are polled only while the screen is shown.
        viewModel.refreshIfPending()
    }

    /**
     * This pairs with refreshIfPending in onStart: cancelling here means no refresh runs between
     * onStop and the next onStart.
     */
    override fun onStop() {
        super.onStop()
        viewModel.cancelRefresh()
    }
}
