/*
 * Shows the user's favorite stops as a Compose list of one card per stop area, driven by the state
 * that FavoritePellaBexViewModel exposes. The fragment collects uiState, then draws a progress
 * bar, an empty view, or a pull-to-refreshable list followed by a customize-order button and a
 * bottom spacer. Card callbacks open the stop area's schedules screen, hand a tapped line to the
 * view model's navigation use case, or show a bottom-sheet menu. The view model listens only
 * between onStart and onStop, and the bottom padding is read from the parent in onCreate before
 * any composition.
 */
package selderen

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.BottomSheetMenuUtil.show as showBottomSheetMenu
import androidx.core.os.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import app.stops.Stop.StopArea
import app.bottombar.NavFragment
import transit.schedule.DepartureResponse
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.SurfaceColors
import app.design.theme.resolveColor as colorOf
import app.design.theme.resolveSpacing as dimenOf
import app.favorites.stoparea.EmptyFavoritesView
import app.favorites.stoparea.FavoriteStopAreaCard
import app.favorites3.FavoritePellaBexState
import app.feature.modules.navigateToFragment as navigateToFeatureFragment
import app.resources4.DrawableIds
import org.koin.androidx.viewmodel.ext.android.viewModel
import translations.R

class FavoritePellaBexFragment : ComposeFragment(true) {

    private val viewModel: FavoritePellaBexViewModel by viewModel()
    /**
     * Bottom padding in pixels taken from the parent NavFragment; it stays 0 when the parent is
     * any other type.
     */
    private var parentBotPaddingHeight: Int = 0

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun SetContent() {
        // Until the flow emits, the screen renders a default FavoritePellaBexState.
        val uiState by viewModel.uiState.collectAsState(
            initial = FavoritePellaBexState(),
        )
        val density = LocalDensity.current
        // Converted from pixels to dp only when the pixel value changes; for example 168 px at
        // density 2.0 gives 84 dp.
        val bottomPadding = remember(parentBotPaddingHeight) {
            with(density) { parentBotPaddingHeight.toDp() }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorOf(SurfaceColors.SURFACE_PRIMARY)),
        ) {
            // The bar shows for an initial load and for a pull refresh alike, and sits at the top
            // over whatever is drawn below.
            if (uiState.loading || uiState.refreshing) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                )
            }
            // With no favorites the empty view replaces the list entirely, so pull-to-refresh is
            // not offered in this state.
            if (uiState.favorites.isEmpty()) {
                EmptyFavoritesView(Modifier.align(Alignment.Center))
            } else {
                val pullRefreshState = rememberPullRefreshState(
                    refreshing = uiState.refreshing,
                    onRefresh = { viewModel.refreshFavoritePellaBex(true) },
                )
                // One card per stop area, even when several favorites share it
                val favoriteStopAreas = remember(uiState.favorites) {
                    // Favorites without a stop area are dropped, and distinctBy keeps the first
                    // occurrence in list order; favorites on areas 1, 2, 1 give cards for areas 1
                    // then 2.
                    uiState.favorites.mapNotNull {
                        it.stopArea
                    }.distinctBy {
                        it.id
                    }
                }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .pullRefresh(pullRefreshState),
                ) {
                    // Each card gets the whole favorites list next to its own stop area. For a
                    // tapped line, the third argument is true when there is no next departure or
                    // its time list is empty, and the direction comes only from the first time and
                    // becomes null when blank.
                    items(favoriteStopAreas) { stopArea ->
                        FavoriteStopAreaCard(
                            stopArea,
                            uiState.favorites,
                            { id ->
                                findNavController().navigateToFeatureFragment(
                                    "com.app.idfm.feature.schedules.ui.StopAreaPellaBexFragment",
                                    bundleOf("ARG_SCHEDULES_STOP_AREA_ID" to id),
                                )
                            },
                            uiState.loading,
                            { item ->
                                viewModel.navigateToLinePellaBexUseCase.navigate(
                                    item.stopPoint?.let { DepartureResponse.StopPoint(id = it.id, latLng = it.latLng, name = it.name) },
                                    item.line,
                                    item.nextDeparture?.times.orEmpty().isEmpty(),
                                    item.nextDeparture?.times?.firstOrNull()?.direction?.takeUnless { it.isBlank() },
                                    null,
                                    requireActivity(),
                                    findNavController(),
                                    DepartureResponse.StopArea(id = stopArea.id, latLng = stopArea.latLng, name = stopArea.name),
                                    item.toStopAreaId,
                                    item.toStopAreaName,
                                )
                            },
                            { showStopAreaOptions(it) },
                            Modifier
                                .fillMaxWidth()
                                .padding(dimenOf(SpacingTokens.screenPadding)),
                        )
                    }
                    // Fixed keys keep the button and the spacer as distinct items after the cards,
                    // separate from the stop area items.
                    item(key = "customize-order") {
                        DashedOutlineButton(
                            stringResource(R.string.customize_order_favorites),
                            { navigateToCustomizeOrder() },
                            Modifier
                                .fillMaxWidth()
                                .padding(dimenOf(SpacingTokens.screenPadding)),
                        )
                    }
                    // The spacer lets the last row scroll clear of the height the parent
                    // NavFragment reported.
                    item(key = "bottom-padding") {
                        Spacer(modifier = Modifier.height(bottomPadding))
                    }
                }
                // Declared after the LazyColumn, so it draws on top of the list at the top edge.
                PullRefreshIndicator(
                    refreshing = uiState.refreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = colorOf(ContentColors.CONTENT_PRIMARY),
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here; a later change in the parent's padding is not seen by this fragment.
        parentBotPaddingHeight = (parentFragment as? NavFragment)?.botPaddingHeight ?: 0
    }

    override fun onStart() {
        super.onStart()
        // Listening is paired with visibility: started here and stopped in onStop.
        viewModel.resumeListening()
    }

    override fun onStop() {
        super.onStop()
        viewModel.haltListening()
    }

    /**
     * Uses the same destination name and argument key as the card's stop-area callback in
     * SetContent.
     */
    private fun navigateToStopArea(stopArea: StopArea) {
        findNavController().navigateToFeatureFragment(
            "com.app.idfm.feature.schedules.ui.StopAreaPellaBexFragment",
            bundleOf("ARG_SCHEDULES_STOP_AREA_ID" to stopArea.id),
        )
    }

    /**
     * A new StopAreaOrderFragment is created on each call.
     */
    private fun navigateToCustomizeOrder() {
        findNavController().pushFragment(
            StopAreaOrderFragment(),
        )
    }

    private fun showStopAreaOptions(stopArea: StopArea) {
        // The menu has two entries: details opens the stop area, and cancel has an empty
        // interaction.
        val items = arrayListOf(
            BottomSheetMenuItem(
                icon = DrawableIds.info,
                label = R.string.stop_area_options_details,
                interaction = { navigateToStopArea(stopArea) },
            ),
            BottomSheetMenuItem(
                icon = DrawableIds.close,
                label = R.string.cancel,
                interaction = {},
            ),
        )
        // requireActivity throws if the fragment is no longer attached to an activity.
        showBottomSheetMenu(requireActivity(), items)
    }

}
