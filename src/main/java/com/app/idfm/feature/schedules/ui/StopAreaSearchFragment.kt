/*
 * Shows a Compose search screen for stop areas and lines, feeding it three state flows from the
 * view model. Picking a fresh result first records it in history and then navigates, while picking
 * a history entry navigates directly. Each resume restores the search, and each view creation
 * sends a station search tracking event.
 */
package com.app.idfm.feature.schedules.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calberio.design.compose.ui.ComposeFragment
import app.schedules.stoparea.StopAreaSearchScreen
import app.schedules.stoparea.StopAreaSearchViewModel
import app.line2.Line as InstantBaseLine
import app.linedetail.LineDetailFragment
import app.feature.modules.navigateToFragment
import transit.schedule.DepartureResponse
import app.tracking2.EventNames
import app.line3.Line

@Keep
class StopAreaSearchFragment : ComposeFragment() {

    /**
     * Resolved on first access with no locking, so it must only be read on the main thread. The
     * fragment is its own store owner, so the view model is tied to this fragment.
     */
    private val viewModel: StopAreaSearchViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        StopAreaSearchFragmentViewModelFactory(this, null, StopAreaSearchFragmentFragmentProvider(this), null, null)
    )

    @Composable
    override fun SetContent() {
        // Each flow is collected only while the lifecycle is at least STARTED, and recomposes the
        // screen when it emits.
        val stopAreas by viewModel.state.collectAsStateWithLifecycle()
        val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
        val isSearching by viewModel.loading.collectAsStateWithLifecycle()

        StopAreaSearchScreen(
            state = stopAreas,
            searchQuery = searchQuery,
            isLoading = isSearching,
            onQueryChange = viewModel::setSearch,
            onStopAreaClick = ::handleStopAreaClick,
            onHistoryStopAreaClick = ::navigateToStopArea,
            onLineClick = ::handleLineClick,
            onHistoryLineClick = ::navigateToLine,
            onRemoveHistoryItem = viewModel::deleteFromHistory,
            onBackClick = { findNavController().navigateBack() },
            tracker = viewModel.sdkTagManager
        )
    }

    /**
     * The line is wrapped in the other Line type before navigating, which is the type that history
     * clicks already carry.
     */
    fun handleLineClick(line: Line) {
        viewModel.addLineToHistory(line)
        navigateToLine(InstantBaseLine(line))
    }

    fun handleStopAreaClick(stopArea: DepartureResponse.StopArea) {
        viewModel.addStopAreaToHistory(stopArea)
        navigateToStopArea(stopArea)
    }

    fun navigateToLine(line: InstantBaseLine) {
        LineDetailFragment.navigateTo(findNavController(), line, null, 0, true, null)
    }

    /**
     * The destination is named by a fully qualified class name string and an argument key, so
     * neither is checked at compile time.
     */
    fun navigateToStopArea(stopArea: DepartureResponse.StopArea) {
        findNavController().navigateToFragment(
            "com.app.idfm.feature.schedules.ui.StopAreaPellaBexFragment",
            bundleOf(
                "ARG_SCHEDULES_STOP_AREA_ID" to stopArea.id
            )
        )
    }

    override fun onResume() {
        super.onResume()

        // This runs on every return to the foreground, not only on first display.
        viewModel.restoreSearch()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because this sits in onViewCreated, the event fires again whenever the view is
        // recreated, such as on a return from the back stack.
        viewModel.sdkTagManager.track(EventNames.SEARCH_STATION.trackName) {
            matomo { }
        }
    }
}
