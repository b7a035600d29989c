/*
 * Shows a searchable list of bus lines for disruptions, drawn entirely from the state flow of a
 * Koin-provided view model. Text typed in the toolbar search field goes to the view model through
 * setSearch, and SetContent redraws from each new state: a progress bar while loading, then an
 * error message, an empty prompt, or a list of line cards. Tapping any card first calls
 * addRecentLine and then opens the line's detail screen. Recent-line cards (torriRix) also offer a
 * bottom-sheet entry that calls removeRecentLine. Search results replace the recent list only
 * while the search text is non-blank and the result list is non-empty.
 */
package com.app.idfm.disruptions.ui

import androidx.annotation.Keep
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.showBottomSheetMenu
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.views.MainCalbeRio
import disruption.components.DisruptionBusLineCard
import app.linedetail.LineDetailFragment
import app.disruptions.bus.DisruptionBusLineItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import disruptions.ui.BusSearchComposables
import disruptions.ui.DisruptionsBusSearchViewModel
import app.bottombar.ToolbarConfig

@Keep
class DisruptionsBusSearchFragment : ComposeFragment() {
    /**
     * The Koin viewModel delegate resolves the view model lazily on first access and scopes it to
     * this fragment, so it survives recomposition and configuration changes.
     */
    val viewModel by viewModel<DisruptionsBusSearchViewModel>()

    @Composable
    override fun SetContent() {
        val context = LocalContext.current
        // collectAsState recomposes the screen on every emission from getState, and all branches
        // below read this one snapshot.
        val state by viewModel.getState().collectAsState()

        // Stores the line as recent and opens its disruptions
        val onLineClick: (DisruptionBusLineItem) -> Unit = remember {
            { item ->
                viewModel.addRecentLine(item.modelLine)
                // The context is cast to MainCalbeRio, so this throws ClassCastException if
                // the fragment is hosted by any other activity.
                LineDetailFragment.launch(context as MainCalbeRio, item.modelLine, null, 2, current = true)
            }
        }

        // The Box lets the progress bar overlay the top edge while one of the branches below still
        // renders underneath it.
        Box(modifier = Modifier.fillMaxSize()) {
            // Loading is checked apart from the when below, so the bar can appear above the error
            // text, the empty prompt or the list.
            if (state.loading) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                )
            }

            when {
                // Error comes first in the when, so it hides both search results and recent lines
                // even when they are non-empty.
                state.error -> {
                    Text(
                        text = stringResource(R.string.disruptions_bus_search_error),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 20.dp),
                        fontWeight = FontWeight.Bold,
                    )
                }

                // The prompt needs both a blank search and no recent lines. For example, search "
                // " with two recent lines still reaches the else branch and lists those two lines.
                state.search.isBlank() && state.torriRix.isEmpty() -> {
                    Text(
                        text = stringResource(R.string.disruptions_bus_search_empty),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(horizontal = 20.dp),
                        fontWeight = FontWeight.Bold,
                    )
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Search "91" with an empty result fails this check, so the list shows the
                        // busSearchContent item and the recent lines rather than a no-results
                        // message.
                        if (state.result.isNotEmpty() && !state.search.isBlank()) {
                            items(state.result) { line ->
                                DisruptionBusLineCard(
                                    item = line,
                                    onClick = { onLineClick(line) },
                                )
                            }
                        } else {
                            // Adds one leading list item whose content is supplied by
                            // BusSearchComposables, placed before the recent lines.
                            item(content = BusSearchComposables.busSearchContent)

                            // Only recent-line cards get the details button, and its bottom-sheet
                            // menu holds a single remove entry.
                            items(state.torriRix) { line ->
                                DisruptionBusLineCard(
                                    item = line,
                                    onClick = { onLineClick(line) },
                                    showDetailsButton = true,
                                    onDetailsClick = { selectedLine ->
                                        val menuItems = mutableListOf(
                                            BottomSheetMenuItem(
                                                R.drawable.ic_delete,
                                                R.string.remove_from_recent,
                                                interaction = { viewModel.removeRecentLine(selectedLine.modelLine) },
                                            )
                                        )
                                        showBottomSheetMenu(context as FragmentActivity, menuItems)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The search field stays visible at all times, and each text change is converted with toString
     * and forwarded to setSearch.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            searchListener = {
                viewModel.setSearch(it.toString())
            },
            searchAlwaysVisible = true,
        )
    }
}
