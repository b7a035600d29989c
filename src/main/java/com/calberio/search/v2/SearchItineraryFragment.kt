/*
 * Shows an itinerary search screen in Compose where the user picks a departure and a destination
 * place. SetContent collects three view-model flows (search results, current query, header state),
 * forwards view-model actions to handleAction, and asks the route navigator to open the route once
 * both ends are set and the header state allows it. The header and the results list are each built
 * once as movable content, so they keep their state when the layout switches between a portrait
 * column and a landscape row. Picking the search-on-map entry opens SearchOnMapFragment and turns
 * its result bundle into a place item. Lifecycle hooks switch the status bar style and send a
 * tracking event.
 */
package com.calberio.search.v2

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import com.calberio.core.util.getResultFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.tracking2.ContactUsAltetroRefillEvent
import maps.LatLng
import search.FocusedField
import search.SearchFromToHeader
import kotlinx.coroutines.launch
import java.util.UUID
import app.places.search.SearchResultState
import app.places.search.SearchState
import app.favorites.ui.handleAction
import app.ui.list2.showActions
import app.search.map.SearchItineraryViewModel
import app.search.map.SearchOnMapFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl0.PlaceMetadata
import pl0.SearchItem
import app.search.results.SearchResultsList
import app.bottombar.ToolbarConfig
import app.resources6.StringIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Keep
class SearchItineraryFragment : ComposeFragment(
    toolbarTitleRes = StringIds2.search_itinerary_title
) {

    private val viewModel : SearchItineraryViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // The initial value of empty items and an empty list lets the results list render before
        // the flow first emits.
        val result by viewModel.searchResultState().collectAsState(initial = SearchResultState(SearchState.Items(emptyList()), emptyList()))
        val query by viewModel.query().collectAsState()
        val uiState by viewModel.headerState().collectAsState()

        val context = LocalContext.current
        val coroutineScope = rememberCoroutineScope()

        // Keyed on Unit, so collection starts once and lasts as long as SetContent stays in
        // composition. It is cancelled when the composable leaves.
        LaunchedEffect(Unit) {
            viewModel.actions().collect { action ->
                handleAction(action, context, viewModel.navigationHelper(), findNavController())
            }
        }

        // Re-keyed on every new header state. Navigation happens only when both places are
        // non-null and shouldNavigate is set, so filling in a single field never navigates.
        LaunchedEffect(uiState) {
            val from = uiState.from
            val to = uiState.to

            if (from != null && to != null && uiState.shouldNavigate) {
                viewModel.routeNavigator().navigateToRoute(findNavController(), from, to, null, true)
            }
        }

        // Any orientation other than portrait, including undefined, takes the side-by-side Row
        // layout below.
        val isOrientationPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

        // Passes the place of the field that is not focused
        LaunchedEffect(uiState.focusedField) {
            // Keyed only on focusedField, so changing a place without moving focus does not resend
            // it. For example, focusing TO sends uiState.from, which may still be null.
            viewModel.updateReferencePlace(
                when (uiState.focusedField) {
                    FocusedField.FROM -> uiState.to
                    FocusedField.TO -> uiState.from
                }
            )
        }

        // uiState is a delegated State, so each read inside this remembered content calls getValue
        // and picks up new header values. Remembering the content lets it move between the two
        // layouts without losing its internal state.
        val header = remember {
            movableContentOf {
                SearchFromToHeader(
                    focusedField = uiState.focusedField,
                    departImageState = uiState.fromText,
                    returnImageState = uiState.toText,
                    onFocusedFieldChange = {
                        viewModel.onFocusedFieldChange(it)
                    },
                    onTextChange = {
                        viewModel.onTextChange(it)
                    },
                    onClear = {
                        it?.let { focusedField -> viewModel.onClear(focusedField) }
                    },
                    onSwap = {
                        viewModel.onSwap()
                    },
                    modifier = Modifier
                        .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
                    from = uiState.from,
                    to = uiState.to
                )
            }
        }

        // Takes a modifier so each layout can size the list. Portrait passes a plain Modifier and
        // landscape passes a 60% weight.
        val results = remember {
            movableContentOf { modifier: Modifier ->
                SearchResultsList(
                    searchResultState = result,
                    currentQuery = query,
                    onItemClick = { item ->
                        when(item) {
                            is SearchItem.Favorite -> {
                                viewModel.onItemSelected(item)
                            }
                            is SearchItem.Place -> {
                                viewModel.onItemSelected(item)
                            }
                            is SearchItem.SearchOnMap -> {
                                // The scope comes from rememberCoroutineScope, so a pending map
                                // pick is cancelled if this composition is disposed.
                                coroutineScope.launch {
                                    this@SearchItineraryFragment.getResultFromFragment(SearchOnMapFragment(), "SEARCH_ON_MAP_REQUEST_KEY") { bundle ->
                                        runCatching {
                                            // Runs inside runCatching. A missing name makes the !!
                                            // below throw, getOrNull then yields null, and nothing
                                            // is selected.
                                            val address = bundle.getString("SEARCH_ON_MAP_RESULT_ADDRESS")
                                            val postalCode = bundle.getString("SEARCH_ON_MAP_RESULT_POSTALCODE")
                                            val city = bundle.getString("SEARCH_ON_MAP_RESULT_CITY")
                                            // A fresh random id is made on each pick, so choosing
                                            // the same map point twice gives two items with
                                            // different ids.
                                            val placeId = UUID.randomUUID().toString()
                                            val geolocPlaceId = "ADDRESS"
                                            // Absent parts are dropped before joining with the
                                            // default ", " separator. Values A, null and C give
                                            // "A, C", and all three absent give an empty subtitle.
                                            val subtitle = listOfNotNull(address, postalCode, city).joinToString()

                                            // Bundle.getDouble returns 0.0 for a missing key, so
                                            // an absent coordinate becomes zero rather than
                                            // failing.
                                            SearchItem.Place(
                                                id = placeId,
                                                name = bundle.getString("SEARCH_ON_MAP_RESULT_NAME")!!,
                                                subtitle = subtitle,
                                                locality = city,
                                                postalCode = postalCode,
                                                point = LatLng(
                                                    latitude = bundle.getDouble("SEARCH_ON_MAP_RESULT_LAT"),
                                                    longitude = bundle.getDouble("SEARCH_ON_MAP_RESULT_LNG")
                                                ),
                                                geolocationPlaceId = geolocPlaceId,
                                                placeType = PlaceMetadata.PlaceType.ADDRESS,
                                                distance = null,
                                                type = SearchItem.Place.Type.ADDRESS,
                                                lines = emptyList(),
                                                address = address
                                            )
                                        }.getOrNull()?.let {
                                            // Only a successfully built place reaches the view
                                            // model, the same way a favorite or listed place does.
                                            viewModel.onItemSelected(it)
                                        }
                                    }
                                }
                            }
                            else -> Unit
                        }
                    },
                    onCallTransportProvider = { item ->
                        val actions = viewModel.searchActions().callTransportProviderActions(item, requireActivity()) {
                            // The action builder calls this lambda with the option the user chose.
                            // The view model then carries it out for this item.
                            viewModel.onSearchAction(requireActivity(), item, it)
                        }
                        showActions(requireActivity(), actions)
                    },
                    onMoreIconClick = { place ->
                        val actions = viewModel.searchActions().moreIconActions(place, requireActivity()) {
                            viewModel.onSearchAction(requireActivity(), place, it)
                        }
                        showActions(requireActivity(), actions)
                    },
                    modifier = modifier
                )
            }
        }

        // Portrait stacks the header above the results. imePadding keeps both above the soft
        // keyboard.
        if (isOrientationPortrait) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .imePadding()
            ) {
                header()
                results(Modifier)
            }
        } else {
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .imePadding()
            ) {
                // In landscape the header gets 40% of the width and scrolls on its own, since the
                // fields may not fit the shorter height.
                Column(modifier = Modifier
                    .weight(0.4f)
                    .verticalScroll(rememberScrollState())
                ) {
                    header()
                }
                results(Modifier.weight(0.6f))
            }
        }
    }

    /**
     * The title matches the one given to the constructor, navigation goes up the nav graph, and
     * zero elevation draws no shadow under the toolbar.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(StringIds2.search_itinerary_title),
            navigationClickListener = View.OnClickListener {
                findNavController().navigateUp()
            },
            elevation = 0f
        )
    }

    /**
     * Paired with onResume. The light status bar is shown only while this fragment is resumed, and
     * the activity null check skips the call when the fragment is detached.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            restoreStatusBarColor(it)
        }
    }

    /**
     * Runs on every resume, so returning from SearchOnMapFragment sets the light status bar again.
     */
    override fun onResume() {
        super.onResume()
        activity?.let {
            setLightStatusBar(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the SEARCH_PLACES event each time the view is created, including after returning
        // from the back stack. Both provider blocks add no extra parameters.
        viewModel.tracker().track(ContactUsAltetroRefillEvent.SEARCH_PLACES.value) {
            solraren {
            }
            matomo {
            }
        }
    }
}
