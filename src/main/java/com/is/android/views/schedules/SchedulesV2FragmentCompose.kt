/*
 * Builds a Compose schedules screen with a header row, a stop-area search bar, tab filter chips
 * and a pull-to-refresh list of home sections. The fragment collects the selected tab, the section
 * list and the loading flag from its view model, and the layout recomposes whenever any of them
 * emits. Chip taps, pull-to-refresh and favorite taps call back into the view model, while buttons
 * and rows navigate by passing a fragment class name string to navigateWithRedirector. The
 * lifecycle ties data to visibility: onResume reloads and onPause cancels the view model's jobs.
 */
package com.`is`.android.views.schedules

import androidx.annotation.Keep
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import components.AddStopAreaButton
import schedule.components.ScheduleTabFilterChips
import components.StopAreaSearchBar
import design.GradientBackground
import app.favorites.stoparea.EmptyFavoritesView
import app.home.sections.FavoriteGroup
import app.linedetail.LineStopsFragment
import lines.Line
import navigation.navigateWithRedirector
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.home.sections.HomeSection
import spacing.Spacing
import spacing.toDp
import app.transport.ui.ModeLineGroupCard
import transport.ModeLineGroupCardShimmer

@Keep
class SchedulesV2FragmentCompose : ComposeFragment(toolbarResId = R.string.schedules_title) {

    /**
     * The Koin viewModel() delegate is lazy, so the view model is resolved on first access and is
     * scoped to this fragment.
     */
    internal val viewModel: SchedulesV2FragmentComposeViewModel by viewModel()

    /**
     * The screen title is also drawn inside the composed header row below, so this screen does not
     * depend on a toolbar for its title.
     */
    override fun hasToolbar() = null

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun SetContent() {
        // Each collectAsState turns a view model flow into Compose state, so a new emission on any
        // of these three triggers recomposition of the content that reads it.
        val selectedTab by viewModel.selectedTab.collectAsState()
        val items by viewModel.items.collectAsState()
        val loading by viewModel.loading.collectAsState()

        // The indicator shows while loading is true, and a pull gesture calls reload, which
        // refreshes the same data onResume loads.
        val pullRefreshState = rememberPullRefreshState(loading, { viewModel.reload() })

        GradientBackground {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // statusBarsPadding keeps the header below the system status bar so the title and
                // button are not drawn under it.
                Row(
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(Spacing.medium.toDp()),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.schedules_title),
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.h4.copy(lineHeight = 34.sp),
                    )
                    // The button has zero elevation and a surface-colored background so it reads
                    // as a flat tile, and its only action is navigation.
                    Button(
                        shape = MaterialTheme.shapes.small,
                        contentPadding = PaddingValues(
                            horizontal = Spacing.medium.toDp(),
                            vertical = Spacing.medium.toDp(),
                        ),
                        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                        colors = ButtonDefaults.textButtonColors(backgroundColor = MaterialTheme.colors.surface),
                        onClick = {
                            findNavController().navigateWithRedirector(
                                "com.calberio.feature.transport.ixdanix.ui.tabs.IxdaNixTabFragment"
                            )
                        },
                    ) {
                        Icon(Icons.Default.Place, contentDescription = null)
                    }
                }

                // The search bar does not take input here. A click opens the search screen, which
                // is the same target the Bus section's add button uses.
                StopAreaSearchBar(
                    onClick = {
                        findNavController().navigateWithRedirector(
                            "com.app.idfm.feature.schedules.ui.StopAreaSearchFragment"
                        )
                    },
                    modifier = Modifier
                        .padding(horizontal = Spacing.medium.toDp())
                        .padding(bottom = Spacing.medium.toDp()),
                )

                // The chips only report the tapped tab to the view model; the new selection comes
                // back through selectedTab and changes which items are emitted.
                ScheduleTabFilterChips(
                    selectedTab = selectedTab,
                    tabs = viewModel.tabs,
                    onTabClick = { viewModel.selectTab(it) },
                )

                // The weight gives this box all height left under the header, so the list scrolls
                // inside it, and the box lets the refresh indicator overlay the list.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                ) {
                    // The pullRefresh modifier sits on the list itself so the pull gesture is
                    // detected from the list's scrolling.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState),
                        contentPadding = PaddingValues(
                            horizontal = Spacing.medium.toDp(),
                            vertical = Spacing.small.toDp(),
                        ),
                        verticalArrangement = Arrangement.spacedBy(Spacing.medium.toDp()),
                    ) {
                        // Keys must be unique across the list, because LazyColumn throws on
                        // duplicate keys. With stable keys, item state follows its item when the
                        // list changes, and contentType lets compositions be reused between items
                        // of the same section kind.
                        items(items, key = { it.key }, contentType = { it.contentType }) { item ->
                            when (item) {
                                is HomeSection.EmptyFavorites -> {
                                    EmptyFavoritesView(
                                        Modifier.fillMaxWidth().padding(top = Spacing.large.toDp()),
                                    )
                                }
                                is HomeSection.FavoriteGroup -> {
                                    // The second callback is a no-op. On a favorite tap, the flag
                                    // passed is true when the legacy schedule has no times or is
                                    // null. The stop area id comes from the first time only when
                                    // it is not blank. For example, an empty times list gives true
                                    // and a null id.
                                    FavoriteGroup(
                                        item.favorites,
                                        {},
                                        { favorite ->
                                            viewModel.navigateToLinePellaBexUseCase.navigate(
                                                favorite.stopPoint,
                                                favorite.line,
                                                favorite.favScheduleLegacy?.times.isNullOrEmpty(),
                                                favorite.favScheduleLegacy?.times?.firstOrNull()?.stopAreaId
                                                    ?.takeIf { it.isNotBlank() },
                                                null,
                                                requireActivity(),
                                                findNavController(),
                                                favorite.stopArea,
                                                favorite.fromStopAreaId,
                                                favorite.fromStopAreaName,
                                            )
                                        },
                                        { id ->
                                            findNavController().navigateWithRedirector(
                                                "com.app.idfm.feature.schedules.ui.StopAreaPellaBexFragment",
                                                bundleOf("ARG_SCHEDULES_STOP_AREA_ID" to id),
                                            )
                                        },
                                        Modifier.fillMaxWidth(),
                                    )
                                }
                                is HomeSection.FavoritesList -> {
                                    // This section has no content of its own
                                }
                                is HomeSection.Shimmer -> ModeLineGroupCardShimmer()
                                is HomeSection.ModeGroup -> {
                                    // Tapping a group reports an index that is looked up in
                                    // item.lines, and an index outside the list does nothing
                                    // instead of throwing.
                                    ModeLineGroupCard(
                                        item.mode,
                                        item.groups,
                                        { index -> item.lines.getOrNull(index)?.let { navigateToLine(it) } },
                                    )
                                }
                                is HomeSection.Bus -> {
                                    // The Bus section renders only a button that opens the
                                    // stop-area search screen.
                                    AddStopAreaButton(
                                        onClick = {
                                            findNavController().navigateWithRedirector(
                                                "com.app.idfm.feature.schedules.ui.StopAreaSearchFragment"
                                            )
                                        },
                                    )
                                }
                            }
                        }
                    }

                    // The indicator is declared after the list so it is drawn on top, centered at
                    // the top of the box.
                    PullRefreshIndicator(
                        loading,
                        pullRefreshState,
                        Modifier.align(Alignment.TopCenter),
                        contentColor = MaterialTheme.colors.primary,
                    )
                }
            }
        }
    }

    /**
     * Opens the stops screen for a line with no preset direction and isFromNetwork set to false.
     * It is the target for every mode-group tap.
     */
    internal fun navigateToLine(line: Line) {
        findNavController().navigate(
            LineStopsFragment.newInstance(
                line = line,
                direction = null,
                isFromNetwork = false,
            )
        )
    }

    /**
     * The status bar color set in onResume is restored and the view model's running jobs are
     * cancelled while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        activity?.restoreStatusBarColor()
        viewModel.cancelJobs()
    }

    /**
     * Each return to the foreground sets a light status bar and reloads, which pairs with the job
     * cancellation in onPause so data is fetched again after every pause.
     */
    override fun onResume() {
        super.onResume()
        activity?.setLightStatusBar()
        viewModel.reload()
    }
}
