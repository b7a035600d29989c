/*
 * Runs a search screen where the user fills an origin and a destination, browses matching places
 * and manages favorites and recent entries. All state comes from SearchV2ViewModel's flows.
 * Results feed the list. The field state feeds the header and starts journey navigation. The
 * error, warning and message flows each show one dialog or toast, and each is reset through
 * clearMessages. Row clicks go back to the view model through onItemSelected. Long and "more"
 * clicks open action sheets whose choices come back through onItemInteraction. The map entry opens
 * SearchOnMapFragment and turns its result bundle into an address place.
 */
package com.calberio.search.v2

import actions.SearchItemActions
import actionsheet.showActionSheet
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import com.calberio.core.util.openForResult
import com.calberio.core.utilities.result.Outcome
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.search.data.SearchResults
import com.calberio.search.data.place.model.SearchItem
import components.SearchHeader
import components.SearchItemPlaceholder
import components.SearchItemRow
import designsystem.R
import dialog.inputValue
import favorites.UpdateFavoriteContract
import geo.LatLng
import kotlinx.coroutines.launch
import navigation.ToolbarConfig
import navigation.navigateBack
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import poi.Poi
import screen.SearchOnMapFragment
import screen.SearchV2ViewModel
import theme.dimensions
import trackingmodel.TrackingEvent
import trackingmodel.TrackingScreen
import java.util.UUID

@Keep
class SearchV2Fragment :
    ComposeFragment(
        toolbarTitle = R.string.search_title,
    ) {

    /**
     * Resolved lazily through Koin on first access, then shared by the composables, the dialog
     * coroutine and the lifecycle callbacks below.
     */
    internal val viewModel: SearchV2ViewModel by viewModel()

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment reaches STARTED. EDIT_FAV launches it with a favorite id.
     */
    private val updateFavoriteContract = registerForActivityResult(get<UpdateFavoriteContract>()) {
    }

    @Composable
    override fun SetContent() {
        // Each flow is collected as Compose state, so every emission recomposes SetContent and
        // restarts any LaunchedEffect keyed on the changed value.
        val results by viewModel.results.collectAsState()
        val fieldsState by viewModel.fieldsState.collectAsState()
        val errorMessage by viewModel.errorMessage.collectAsState()
        val warningMessage by viewModel.warningMessage.collectAsState()
        val message by viewModel.message.collectAsState()

        val context = LocalContext.current

        // The effect restarts only when the value changes. Dismissing the dialog calls
        // clearMessages, which lets the same resource id trigger a new dialog later.
        LaunchedEffect(errorMessage) {
            errorMessage?.let { messageRes ->
                viewModel.dialogHelper.showErrorDialog(
                    context,
                    context.getString(messageRes),
                    context.getString(R.string.ds_text_ok),
                ) {
                    viewModel.clearMessages()
                }
            }
        }

        LaunchedEffect(warningMessage) {
            // Unlike the error dialog, the fixed warning string is passed first here and the
            // emitted resource second.
            warningMessage?.let { messageRes ->
                viewModel.dialogHelper.showWarningDialog(
                    context,
                    context.getString(R.string.ds_search_warning_message),
                    context.getString(messageRes),
                ) {
                    viewModel.clearMessages()
                }
            }
        }

        LaunchedEffect(message) {
            message?.let { text ->
                text.resolve(context)?.let { resolved ->
                    Toast.makeText(context, resolved, Toast.LENGTH_SHORT).show()
                    viewModel.clearMessages()
                }
            }
        }

        // Opens the journey results once both ends are set and a search is requested
        LaunchedEffect(fieldsState) {
            // Keyed on the whole field state, so every change, including each typed character,
            // re-checks all three conditions.
            val origin = fieldsState.origin
            val destination = fieldsState.destination
            if (origin != null && destination != null && fieldsState.shouldSearch) {
                viewModel.journeyNavigator.navigateToJourney(
                    findNavController(),
                    origin,
                    destination,
                    null,
                    true,
                )
            }
        }

        // Because of movableContentOf, the same header instance can move between the portrait
        // Column and the landscape Row when orientation changes, keeping its composition state.
        // The lambda reads fieldsState through its State delegate on each recomposition, so
        // remember needs no keys to show current values.
        val header =
            remember {
                movableContentOf {
                    SearchHeader(
                        fieldsState.focusedField,
                        fieldsState.originText,
                        fieldsState.destinationText,
                        { viewModel.onOriginTextChanged(it) },
                        { viewModel.onDestinationTextChanged(it) },
                        viewModel::setFocusedField,
                        { viewModel.onCancelClicked() },
                        Modifier.padding(horizontal = MaterialTheme.dimensions.screenPadding),
                        fieldsState.origin,
                        fieldsState.destination,
                    )
                }
            }

        // Made movable for the same reason as the header; the modifier parameter lets each layout
        // pass its own sizing.
        val resultList =
            remember {
                movableContentOf { modifier: Modifier ->
                    ResultList(results, modifier)
                }
            }

        // Any orientation other than portrait, including undefined, takes the side-by-side layout.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                        .imePadding(),
            ) {
                header()
                resultList(Modifier)
            }
        } else {
            Row(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.background)
                        .imePadding(),
            ) {
                // Gets 40% of the width, with the remaining 60% going to the list. The header
                // scrolls vertically because a landscape screen may be too short for it.
                Column(
                    modifier =
                        Modifier
                            .weight(0.4f)
                            .verticalScroll(rememberScrollState()),
                ) {
                    header()
                }
                resultList(Modifier.weight(0.6f))
            }
        }
    }

    /**
     * Runs in lifecycleScope, so a pending dialog is cancelled when the fragment is destroyed. The
     * prefilled name is the favorite's own name when renaming, otherwise the view model's
     * selectedLocation name. A null favorite means a new favorite is added; a non-null one means
     * it is renamed.
     */
    private fun askFavoriteNameDialog(
        place: SearchItem.Place,
        favorite: SearchItem.Place.Context.Favorite? = null,
    ) = lifecycleScope.launch {
        val result =
            viewModel.favoriteNameDialog.show(
                requireActivity(),
                favorite?.name ?: viewModel.selectedLocation?.name,
                place.name,
                place.address,
                place.city,
            )
        when (result) {
            is Outcome.Success -> {
                viewModel.tracker.trackEvent {
                    properties(buildProperties { add("choice" to "ok") })
                    event(TrackingEvent.FAVORITES_SET_NAME)
                }
                // Null or blank input, for example "   ", is passed on as a null name.
                val input = result.data.inputValue() as String?
                val name = if (input != null && !input.isBlank()) input else null
                if (favorite != null) {
                    viewModel.renameFavorite(favorite.id, place, name)
                } else {
                    viewModel.addFavorite(place, name)
                }
            }

            is Outcome.Failure -> {
                // Any failure, including dismissing the dialog, is tracked with the same event as
                // a "cancel" choice.
                viewModel.tracker.trackEvent {
                    properties(buildProperties { add("choice" to "cancel") })
                    event(TrackingEvent.FAVORITES_SET_NAME)
                }
            }
        }
    }

    /**
     * Dispatches an action-sheet choice for this place. EDIT_FAV and RENAME_FAV do nothing when
     * the place's context is not a Favorite.
     */
    internal fun SearchItem.Place.onItemInteraction(interaction: SearchItemActions.Action) {
        when (interaction) {
            SearchItemActions.Action.ADD_FAV -> {
                askFavoriteNameDialog(this)
            }
            SearchItemActions.Action.DELETE_RECENT -> {
                viewModel.deleteRecent(this)
            }
            SearchItemActions.Action.EDIT_FAV -> {
                (this.context as? SearchItem.Place.Context.Favorite)?.let {
                    updateFavoriteContract.launch(it.id)
                }
            }
            SearchItemActions.Action.RENAME_FAV -> {
                (this.context as? SearchItem.Place.Context.Favorite)?.let {
                    askFavoriteNameDialog(this, it)
                }
            }
            SearchItemActions.Action.DELETE_FAV -> {
                // Requires the context to be a Favorite; the hard cast throws otherwise.
                viewModel.deleteFavorite((this.context as SearchItem.Place.Context.Favorite).id)
            }
            SearchItemActions.Action.REFRESH_FAV -> {
            }
        }
    }

    @Composable
    private fun ResultList(
        results: SearchResults,
        modifier: Modifier = Modifier,
    ) {
        // Nullable, so the hide calls below are skipped when no controller is available.
        val keyboardController = LocalSoftwareKeyboardController.current

        LazyColumn(
            modifier =
                modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background),
        ) {
            // results.items is shown for every result state. The extra rows below depend on the
            // subclass.
            items(results.items) { item ->
                SearchItemRow(
                    item = item,
                    onClick = { clicked ->
                        keyboardController?.hide()
                        if (clicked is SearchItem.Suggestion || clicked is SearchItem.Place) {
                            // Only Suggestion and Place rows are selected directly; other item
                            // kinds do nothing here apart from hiding the keyboard.
                            viewModel.onItemSelected(clicked)
                        } else if (clicked is SearchItem.SearchOnMap) {
                            lifecycleScope.launch {
                                // Opens the map picker and waits for a bundle under this request
                                // key. The name is required: if it is missing, the !! throws
                                // inside runCatching, getOrNull yields null and nothing is
                                // selected. Other strings may be null. Missing coordinates read as
                                // 0.0 through Bundle.getDouble. Each result gets a fresh random
                                // UUID as its id.
                                openForResult(
                                    SearchOnMapFragment(),
                                    "SEARCH_ON_MAP_REQUEST_KEY",
                                    onResult = { bundle ->
                                        runCatching {
                                            SearchItem.Place(
                                                id = UUID.randomUUID().toString(),
                                                name = bundle.getString("SEARCH_ON_MAP_RESULT_NAME")!!,
                                                subtitle = null,
                                                city = bundle.getString("SEARCH_ON_MAP_RESULT_CITY"),
                                                postalCode = bundle.getString("SEARCH_ON_MAP_RESULT_POSTALCODE"),
                                                latLng =
                                                    LatLng(
                                                        bundle.getDouble("SEARCH_ON_MAP_RESULT_LAT"),
                                                        bundle.getDouble("SEARCH_ON_MAP_RESULT_LNG"),
                                                    ),
                                                typeName = "ADDRESS",
                                                category = Poi.Category.ADDRESS,
                                                distance = null,
                                                type = SearchItem.Place.Type.ADDRESS,
                                                lines = emptyList(),
                                                address = bundle.getString("SEARCH_ON_MAP_RESULT_ADDRESS"),
                                            )
                                        }.getOrNull()?.let {
                                            viewModel.onItemSelected(it)
                                        }
                                    },
                                )
                            }
                        }
                    },
                    onLongClick = { place ->
                        val actions =
                            viewModel.itemActions.primaryActions(place, requireActivity()) {
                                // Routes the chosen primary action back through onItemInteraction
                                // with this row's place as the receiver.
                                place.onItemInteraction(it)
                            }
                        requireActivity().showActionSheet(actions)
                    },
                    onMoreClick = { place ->
                        val actions =
                            viewModel.itemActions.secondaryActions(place, requireActivity()) {
                                place.onItemInteraction(it)
                            }
                        requireActivity().showActionSheet(actions)
                    },
                )
            }

            when (results) {
                is SearchResults.Loading -> {
                    // Shows three placeholder rows after the common items while the search is
                    // loading.
                    items(3) {
                        SearchItemPlaceholder()
                    }
                }

                is SearchResults.Loaded -> {
                    // Unlike the common rows above, every clicked item here goes straight to
                    // onItemSelected, with no check on its kind.
                    items(results.otherItems) { item ->
                        SearchItemRow(
                            item = item,
                            onClick = { clicked ->
                                keyboardController?.hide()
                                viewModel.onItemSelected(clicked)
                            },
                            onLongClick = { place ->
                                val actions =
                                    viewModel.itemActions.primaryActions(place, requireActivity()) {
                                        place.onItemInteraction(it)
                                    }
                                requireActivity().showActionSheet(actions)
                            },
                            onMoreClick = { place ->
                                val actions =
                                    viewModel.itemActions.secondaryActions(place, requireActivity()) {
                                        place.onItemInteraction(it)
                                    }
                                requireActivity().showActionSheet(actions)
                            },
                        )
                    }
                }
            }

            // A trailing spacer padded by the navigation bar inset, so the last row can scroll
            // above the system bar. Its fixed key keeps it stable across list changes.
            item(key = "spacer") {
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so returning with a recreated view tracks the screen
        // again.
        viewModel.tracker.trackScreen(TrackingScreen.SEARCH_PLACES.screenName) {
            solraren {
            }
            matomo {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the light status bar applies only while this screen is resumed.
        // Other screens get the earlier colour back.
        activity?.let { setLightStatusBar(it) }
    }

    override fun onPause() {
        super.onPause()
        activity?.let { restoreStatusBarColor(it) }
    }

    /**
     * The navigation click pops back through the nav controller, and zero elevation draws no
     * toolbar shadow.
     */
    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig(
            title = getString(R.string.search_title),
            navigationClickListener = {
                findNavController().navigateBack()
            },
            elevation = 0f,
        )
}
