/*
 * Compose screen that renders the search-line state from its view model and reacts when a line is
 * chosen. Picking a line in the content, or the state turning Selected, opens the TOD search
 * screen with the line's zone and the PMR search type. When todState already holds a search
 * request, a Selected state instead informs the view model and pops back.
 */
package com.calberio.tod.ui.searchline

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import backnavigation.navigateBack
import bundles.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import kotlinx.coroutines.launch
import navigation.navigate
import org.koin.androidx.viewmodel.ext.android.getViewModel
import resources.StringResources
import searchlineui.TodSearchLineContent
import app.tod.TodSearchType

@Keep
class TodSearchLineFragment : ComposeFragment(titleRes = StringResources.searchLineTitle) {
    private val viewModel: TodSearchLineViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    private fun navigateToTodSearch(zone: String) {
        findNavController().navigate(
            "com.calberio.tod.ui.search.TodSearchFragment",
            bundleOf(
                "arg_tod_search_zone" to zone,
                "arg_tod_search_type" to TodSearchType.PMR
            )
        )
    }

    @Composable
    override fun SetContent() {
        val uiState by viewModel.state.collectAsState()

        TodSearchLineContent(uiState, ::navigateToTodSearch)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection is cancelled when the view is destroyed and starts again with each new
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                if (state is TodSearchState.Selected) {
                    // With no pending search request it moves forward to the search screen; with
                    // one, onLineSelected runs before navigating back.
                    if (viewModel.todState.value.searchRequest == null) navigateToTodSearch(state.line.zone)
                    else {
                        viewModel.onLineSelected()
                        findNavController().navigateBack()
                    }
                }
            }
        }
    }
}
