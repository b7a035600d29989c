/*
 * Lets the user search for a point of interest and returns the chosen one to the calling screen as
 * a fragment result. The view model supplies the search state, the typed text and the query. The
 * Compose content shows a header for typing and a results list whose taps go back to the view
 * model. A place picked on the map screen is turned into a place item and goes down the same click
 * path. The view model then emits on poiSelections, and that emission is what sets the result and
 * navigates back.
 */
package com.calberio.search.v2

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.bottombar.getResultFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.favorites.ui.handleAction
import app.places.search.SearchResultState
import app.places.search.SearchState
import app.search.map.SearchOnMapFragment
import app.search.map.SearchPoiViewModel
import app.search.results.SearchPoiHeader
import app.search.results.SearchResultsList
import places.SearchItem
import app.ui.list2.BottomSheetMenuUtil
import resources.StringIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.tracking2.ContactUsAltetroRefillEvent
import app.bottombar.ToolbarConfig
import maps.LatLng2
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fragment dédié à la recherche de lieux (POI).
 *
 * Permet de :
 * - Lancer une recherche en temps réel via le [SearchPoiHeader].
 * - Consulter les options d'un lieu via des menus contextuels.
 * - Rediriger vers la [SearchOnMapFragment] pour sélectionner un lieu sur la carte.
 *
 * Le lieu sélectionné est retourné à la page appelante via la clé de résultat "SEARCH_POI_REQUEST".
 */
@Keep
class SearchPoiFragment : ComposeFragment(
    titleRes = StringIds.altetro_favorite_add_mode_poi
) {

    /**
     * Koin supplies the view model and ties it to this fragment, so its flows and search state
     * outlive recompositions of the content below.
     */
    private val viewModel: SearchPoiViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Until the view model's search-state flow emits, the list renders an empty data state
        // with an empty second list rather than a loading state.
        val resultState by viewModel.observeSearchState().collectAsState(initial = SearchResultState(SearchState.Data(emptyList()), emptyList()))
        // Two text flows are read. searchTextFlow is the query passed to the results list, while
        // queryFlow drives the header text, and either one may be null.
        val internalQuery by viewModel.searchTextFlow.collectAsState()
        val searchText by viewModel.queryFlow().collectAsState()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()

        // Keyed on Unit, so collection starts once when the content enters composition and stops
        // when it leaves. Each event is handled with the current context, the view model's alerts
        // and the nav controller.
        LaunchedEffect(Unit) {
            viewModel.observeEvents().collect { it.handleAction(context, viewModel.paulAlerts, findNavController()) }
        }

        // The result must be set before navigating back so the caller's listener receives it. Each
        // emission does both, so a second emission would try to leave the screen again.
        LaunchedEffect(Unit) {
            viewModel.poiSelections.collect {
                setFragmentResult("SEARCH_POI_REQUEST", bundleOf("SEARCH_POI_RESULT" to it))
                findNavController().navigateBack()
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null query is shown as an empty field, and every edit is sent to setSearchText.
            SearchPoiHeader(
                text = searchText.orEmpty(),
                onTextChanged = viewModel::setSearchText,
                modifier = Modifier.padding(
                    horizontal = resolveSpacing(SpacingTokens.spacingLg)
                )
            )

            // Place and position items go straight to the view model. A map item opens the map
            // screen in a coroutine scoped to this composition. Any other item kind is ignored.
            SearchResultsList(
                resultsState = resultState,
                query = internalQuery.orEmpty(),
                onItemClick = { item ->
                    when (item) {
                        is SearchItem.PlaceItem -> viewModel.onItemClick(item)
                        is SearchItem.Position -> viewModel.onItemClick(item)
                        is SearchItem.Map -> scope.launch {
                            // Captures the launched coroutine's scope so the bundle can be parsed
                            // with it.
                            fun onSearchOnMapResult(bundle: Bundle): Unit = parseSearchOnMapResult(this, bundle)
                            // Opens SearchOnMapFragment under its own request tag, and the
                            // returned bundle is handed to onSearchOnMapResult.
                            requireActivity().getResultFromFragment(
                                fragment = SearchOnMapFragment(),
                                tag = "SEARCH_ON_MAP_REQUEST_KEY",
                                resultMapper = ::onSearchOnMapResult
                            )

                        }

                        else -> {}
                    }
                },
                onDeleteClick = { item ->
                    val clickAction = viewModel.getSearchMenus.favoriteOptions(item, requireActivity()) { clickedItem ->
                        viewModel.onMenuItemClick(requireActivity(), item, clickedItem)
                    }
                    BottomSheetMenuUtil.show(requireActivity(), clickAction)
                },
                onRecentClick = { item ->
                    val clickAction = viewModel.getSearchMenus.recentOptions(item, requireActivity()) { clickedItem ->
                        viewModel.onMenuItemClick(requireActivity(), item, clickedItem)
                    }
                    BottomSheetMenuUtil.show(requireActivity(), clickAction)
                }
            )
        }
    }

    /**
     * Parse le résultat retourné par la [SearchOnMapFragment] pour créer un item [SearchItem.PlaceItem]
     * et le transmet au ViewModel. Un résultat incomplet est ignoré.
     *
     * @param scope Le scope de coroutine courant.
     * @param fragmentResult Le bundle contenant les données du lieu choisi sur la carte.
     */
    private fun parseSearchOnMapResult(scope: CoroutineScope, fragmentResult: Bundle) {
        // Any exception inside the block becomes null. For example, a bundle with no name fails
        // the !! and is dropped. Missing latitude or longitude do not fail, because
        // Bundle.getDouble returns 0.0 for an absent key.
        val item = scope.runCatching {
            val address = fragmentResult.getString("SEARCH_ON_MAP_RESULT_ADDRESS")
            val postalCode = fragmentResult.getString("SEARCH_ON_MAP_RESULT_POSTALCODE")
            val city = fragmentResult.getString("SEARCH_ON_MAP_RESULT_CITY")
            // A fresh random UUID is used, so each map pick is a new item. The label joins only
            // the non-null parts with ", ", so address "A", no postal code and city "C" give "A,
            // C", and all three missing give "".
            SearchItem.PlaceItem(
                id = UUID.randomUUID().toString(),
                name = fragmentResult.getString(
                    "SEARCH_ON_MAP_RESULT_NAME"
                )!!,
                position = LatLng2(
                    fragmentResult.getDouble("SEARCH_ON_MAP_RESULT_LAT"),
                    fragmentResult.getDouble("SEARCH_ON_MAP_RESULT_LNG")
                ),
                label = listOfNotNull(address, postalCode, city).joinToString(),
                type = places.Place.PlaceType.ADDRESS,
                zipCode = postalCode,
                city = city,
                source = SearchItem.PlaceItem.Source.MAP,
            )
        }.getOrNull()

        // A parsed item takes the same view model path as a place tapped in the list.
        item?.let { viewModel.onItemClick(it) }
    }

    /**
     * The toolbar's back arrow leaves without setting any result, unlike a selection.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(StringIds.altetro_favorite_add_mode_poi),
            navigationClickListener = {
                findNavController().navigateBack()
            },
            elevation = 0f
        )
    }

    /**
     * Undoes the light status bar that onResume sets. The call is skipped when the fragment is
     * detached.
     */
    override fun onPause() {
        super.onPause()
        activity?.restoreStatusBarColor()
    }

    /**
     * Applied on each resume, so the light status bar returns after any other screen has changed
     * it.
     */
    override fun onResume() {
        super.onResume()
        activity?.setLightStatusBar()
    }

    /**
     * The search-places event is tracked each time this view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both tracker configuration blocks are left empty, so the event is sent with no extra
        // parameters.
        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.SEARCH_PLACES.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }
}
