/*
 * Drives SearchPoiViewModel with a fake that logs each delegate call as a short string, so the
 * order of calls made on opening can be compared as one list. The first test opens the view model
 * with and without the default places. The second collects poiSelections while clicking one item
 * whose details fail and one whose details succeed. Unconfined dispatchers, and a fake that never
 * suspends, make each launched coroutine finish inside the call that starts it.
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
import app.ui.dialog.DialogFactory
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
import transit.schedule.Place

/**
 * The place search that other screens open for a place (SearchLauncher): what opening it with a
 * mode, a text and a type searches, and which picked items come back as the selected place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchPoiViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The search's actions: the steps taken in order; an item's details are found unless its id is "gone". */
    private class Actions : SearchActions {
        /**
         * Each delegate call as a string, in call order; the strings carry the arguments, so a
         * wrong text or type shows in the failure message.
         */
        val steps = mutableListOf<String>()
        override fun queryFlow() = MutableStateFlow("")
        override fun observeSearchState() = emptyFlow<SearchResultState>()
        override fun observeEvents() = MutableSharedFlow<SearchEvent>()
        override suspend fun loadRecentPlaces(scope: CoroutineScope) {
            steps += "recent"
        }
        override suspend fun clearHistory(scope: CoroutineScope) {
            steps += "history"
        }
        override suspend fun searchPlaces(text: String, placeType: PlaceType?) {
            // A null type prints as "null", which the plain case expects.
            steps += "search '$text' $placeType"
        }
        override fun setSearchMode(searchMode: PlaceSearchMode) {
            steps += "mode $searchMode"
        }
        /**
         * The id "gone" yields an Error; every other id yields a place whose name and id are both
         * the item's id.
         */
        override suspend fun fetchPlaceDetails(item: SearchItem): Result<Place> {
            val id = (item as SearchItem.PlaceItem).id
            return if (id == "gone") Result.Error(Exception("no such place")) else Result.Success(Place(name = id, latLng = LatLng(48.86, 2.33), id = id))
        }
        override suspend fun handleItemInteraction(activity: Activity, item: SearchItem.PlaceItem, interaction: PlaceMenu.Interaction) = Unit
        override fun showPoi(poi: Place) = Unit
    }

    /**
     * Returns no entries for any item; neither test opens a menu.
     */
    private val noMenus = object : PlaceMenu {
        override fun favoriteOptions(item: SearchItem.PlaceItem, activity: androidx.fragment.app.FragmentActivity, onInteraction: (PlaceMenu.Interaction) -> Unit) = emptyList<app.ui.list2.BottomSheetMenuItem>()
        override fun recentOptions(item: SearchItem.PlaceItem, activity: androidx.fragment.app.FragmentActivity, onInteraction: (PlaceMenu.Interaction) -> Unit) = emptyList<app.ui.list2.BottomSheetMenuItem>()
    }

    private fun viewModel(actions: Actions, vararg extras: Pair<String, Any?>): SearchPoiViewModel {
        val koin = KoinJavaComponent.getKoin()
        val now = Dispatchers.Unconfined
        return SearchPoiViewModel(
            savedStateHandle = SavedStateHandle(extras.toMap()),
            searchDelegate = actions,
            sdkTagManager = koin.get(),
            getSearchMenus = noMenus,
            paulAlerts = DialogFactory(koin.get()),
            dispatcherProvider = CoroutinesDispatcherProvider(now, now, now),
        )
    }

    @Test
    fun openingSetsTheModeThenSearchesTheTextWithOrWithoutTheDefaultPlaces() {
        val bna = Actions()
        // With the default-places extra absent, the loadRecentPlaces and clearHistory calls come
        // between setting the mode and searching, and the type string "ADDRESS" is searched as
        // PlaceType.ADDRESS.
        val search = viewModel(bna, "intent-search-mode" to "BNA", "intent-search-text" to "12 rue", "intent-poi-type" to "ADDRESS")
        assertEquals(listOf("mode BNA", "recent", "history", "search '12 rue' ADDRESS"), bna.steps)
        // The opening text also becomes the search field's text.
        assertEquals("12 rue", search.searchTextFlow.value)

        val plain = Actions()
        // With default places turned off, only the mode is set and one search is made, with an
        // empty text and no type.
        viewModel(plain, "intent-search-mode" to "VIA", "intent-search-default-places" to false)
        assertEquals(listOf("mode VIA", "search '' null"), plain.steps)
    }

    @Test
    fun aPickedItemComesBackAsThePlaceUnlessItsDetailsAreNotFound() = runBlocking {
        val search = viewModel(Actions())
        val selected = mutableListOf<Place>()
        // The collector starts before the clicks and, on Unconfined, runs at once up to its first
        // suspension, so it is subscribed when the first selection is emitted.
        val collecting = launch(Dispatchers.Unconfined) { search.poiSelections.collect { selected += it } }

        // The failed lookup emits nothing, so only p1 arrives, even though it was clicked second.
        search.onItemClick(SearchItem.PlaceItem(id = "gone"))
        search.onItemClick(SearchItem.PlaceItem(id = "p1"))

        assertEquals(listOf("p1"), selected.map { it.id })
        // Ends the collection; otherwise runBlocking would wait for this child for as long as the
        // flow stays open.
        collecting.cancel()
    }
}
