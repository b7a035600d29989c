/*
 * Drives SearchItineraryViewModel with a fake of the search actions that records what it is asked,
 * a menu provider that offers nothing, and a saved state built from intent extras, then reads the
 * view model's state flow. The first test opens it three ways: a position with a text and a type,
 * an origin mode with two places, and an unknown mode. It checks the focused field, the field
 * texts and what the fake recorded. The second test clicks items and swaps the ends. Every
 * dispatcher is Unconfined, and the fake never suspends, so each call's coroutines have finished
 * before the assertions read the state.
 */
package app.search.map

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.places.search.PlaceSearchMode
import app.places.search.SearchEvent
import app.places.search.SearchResultState
import app.search.domain.PlaceMenu
import app.search.domain.SearchActions
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import maps.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import places.Place.PlaceType
import places.SearchItem
import search.FocusedField
import transit.schedule.Place

/**
 * The trip search's two fields: what opening it with a position, a mode and places fills in, and how
 * picked places fill the fields (a place already on the other end is refused, a swap exchanges them).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchItineraryViewModelTest {

    @After
    fun tearDown() {
        // Stops the Koin context that the Robolectric application started, so the next test's
        // application start does not find one already running.
        stopKoin()
    }

    /** The search's actions, giving each picked item's id as the place's details. */
    private class Actions : SearchActions {
        /**
         * Every mode the view model sets, in call order; the tests compare whole lists, so an
         * extra or repeated call fails them.
         */
        val modes = mutableListOf<PlaceSearchMode>()
        /**
         * Each search's text and type, recorded in place of a real search.
         */
        val searches = mutableListOf<Pair<String, PlaceType?>>()
        override fun queryFlow() = MutableStateFlow("")
        /**
         * No results and no events are ever emitted, so state changes come only from the extras
         * and from the calls the tests make.
         */
        override fun observeSearchState() = emptyFlow<SearchResultState>()
        override fun observeEvents() = MutableSharedFlow<SearchEvent>()
        override suspend fun loadRecentPlaces(scope: CoroutineScope) = Unit
        override suspend fun clearHistory(scope: CoroutineScope) = Unit
        override suspend fun searchPlaces(text: String, placeType: PlaceType?) {
            searches += text to placeType
        }
        override fun setSearchMode(searchMode: PlaceSearchMode) {
            modes += searchMode
        }
        /**
         * Succeeds for every item with the place built from the item's id, so clicking id "a"
         * gives place("a"); an item that is not a PlaceItem fails the cast.
         */
        override suspend fun fetchPlaceDetails(item: SearchItem) =
            Result.Success(place((item as SearchItem.PlaceItem).id))
        override suspend fun handleItemInteraction(activity: Activity, item: SearchItem.PlaceItem, interaction: PlaceMenu.Interaction) = Unit
        override fun showPoi(poi: Place) = Unit
    }

    private companion object {
        /**
         * All places share one position and differ only by id and name, so the assertions tell
         * places apart by the id they were built from.
         */
        fun place(id: String) = Place(name = "Place $id", latLng = LatLng(48.86, 2.33), id = id)
    }

    /**
     * The extras become the saved state unchanged; a key that is not passed is simply absent, and
     * a repeated key keeps its last value.
     */
    private fun viewModel(actions: Actions, vararg extras: Pair<String, Any?>): SearchItineraryViewModel {
        val koin = KoinJavaComponent.getKoin()
        // The same Unconfined dispatcher fills all three slots, so any coroutine the view model
        // launches runs in the caller until it suspends.
        val now = Dispatchers.Unconfined
        return SearchItineraryViewModel(
            savedStateHandle = SavedStateHandle(extras.toMap()),
            searchDelegate = actions,
            sdkTagManager = koin.get(),
            getSearchMenus = object : PlaceMenu {
                override fun favoriteOptions(item: SearchItem.PlaceItem, activity: androidx.fragment.app.FragmentActivity, onInteraction: (PlaceMenu.Interaction) -> Unit) = emptyList<app.ui.list2.BottomSheetMenuItem>()
                override fun recentOptions(item: SearchItem.PlaceItem, activity: androidx.fragment.app.FragmentActivity, onInteraction: (PlaceMenu.Interaction) -> Unit) = emptyList<app.ui.list2.BottomSheetMenuItem>()
            },
            paulAlerts = app.ui.dialog.DialogFactory(koin.get()),
            navigateToTripSearchFragmentUseCase = koin.get(),
            dispatcherProvider = CoroutinesDispatcherProvider(now, now, now),
            userPositionLabel = "My position",
        )
    }

    @Test
    fun openingFillsTheFieldsFromThePositionTheModeAndThePlacesGiven() {
        val fromPosition = Actions()
        // A position extra makes the start the user's position, named by userPositionLabel, and
        // moves focus to TO, so the text and type are searched for the destination.
        val atPosition = viewModel(
            fromPosition,
            "intent-search-position" to LatLng(48.8627, 2.336),
            "intent-search-mode" to "BOTH",
            "intent-search-text" to "Mar",
            "intent-poi-type" to "STOPAREA",
        ).state.value
        assertEquals(FocusedField.TO, atPosition.focusedField)
        assertEquals("My position", atPosition.from?.name)
        assertEquals(Place.Type.USER_POSITION, atPosition.from?.type)
        // The latitude 48.8627 is kept within 1e-9, so the start is the extra's own point and not
        // the 48.86 that the fake's places carry.
        assertEquals(48.8627, atPosition.from!!.latLng.latitude, 1e-9)
        assertEquals("Mar", atPosition.toText)
        // Mode BOTH with a position sets DESTINATION exactly once, and the type string "STOPAREA"
        // reaches the search as PlaceType.STOPAREA.
        assertEquals(listOf(PlaceSearchMode.DESTINATION), fromPosition.modes)
        assertEquals(listOf("Mar" to PlaceType.STOPAREA), fromPosition.searches)

        // Mode ORIGIN keeps focus on FROM, and both given places fill their fields, each field's
        // text being that place's name.
        val origin = viewModel(
            Actions(),
            "intent-search-mode" to "ORIGIN",
            "intent-origin-poi" to place("o"),
            "intent-destination-poi" to place("d"),
        ).state.value
        assertEquals(FocusedField.FROM, origin.focusedField)
        assertEquals("Place o" to "Place d", origin.fromText to origin.toText)
        assertEquals(place("o") to place("d"), origin.from to origin.to)

        // A mode string that names no known mode falls back to SEARCH.
        val unknownMode = Actions()
        viewModel(unknownMode, "intent-search-mode" to "NOWHERE")
        assertEquals(listOf(PlaceSearchMode.SEARCH), unknownMode.modes)
    }

    @Test
    fun pickedPlacesFillTheFocusedFieldAndNeverBothEnds() {
        val actions = Actions()
        // With no extras, focus starts on FROM, so the first pick fills the start and moves focus
        // to TO.
        val search = viewModel(actions)
        search.onItemClick(SearchItem.PlaceItem(id = "a"))
        assertEquals(place("a"), search.state.value.from)
        assertEquals(FocusedField.TO, search.state.value.focusedField)

        // The start's place is refused as the destination.
        search.onItemClick(SearchItem.PlaceItem(id = "a"))
        assertEquals(null, search.state.value.to)

        // A different place is accepted, and with both ends filled the results are shown.
        search.onItemClick(SearchItem.PlaceItem(id = "b"))
        assertEquals(place("a") to place("b"), search.state.value.from to search.state.value.to)
        assertEquals(true, search.state.value.showResults)

        // The swap exchanges the two places and puts focus back on FROM.
        search.swapDirection()
        assertEquals(place("b") to place("a"), search.state.value.from to search.state.value.to)
        assertEquals(FocusedField.FROM, search.state.value.focusedField)
    }
}
