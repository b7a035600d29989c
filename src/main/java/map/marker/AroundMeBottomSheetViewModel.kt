/*
 * Loads nearby map items for a location and publishes them to a LiveData list, with a category
 * header item first, alongside a progress stream. Creating the view model fetches the device
 * position and starts the first load. Each later loadAroundMe call cancels the load before it.
 * Selecting a category rebuilds the header and republishes the already loaded items, filtered and
 * sorted, without a new lookup.
 */
package map.marker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.aroundme.items.AroundMeItem
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.feed.items.MapItem
import app.feed.items.NearbyItem
import app.location.FusedLocationClient
import app.proximity.ZoneListProvider
import app.proximity.GetProximityListItemsUseCase
import category.CategoryItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import maps.LatLng
import org.koin.core.component.KoinComponent
import app.layout2.Categories.Category
import proximity.clustering.LineShape

internal class AroundMeBottomSheetViewModel(
    locationClient: FusedLocationClient,
    categories: ZoneListProvider,
    private val tagManager: FeedbackTracker,
    private val proximities: GetProximityListItemsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(), KoinComponent {

    /**
     * Only one load and one progress animation run at a time; each new load cancels and waits for
     * the jobs stored here.
     */
    private var loadJob: Job? = null
    private var progressJob: Job? = null

    /**
     * Route shapes from the latest completed lookup, set only after the item list has been
     * published.
     */
    var stops: List<LineShape> = emptyList()

    /**
     * Unfiltered items from the latest completed lookup; category filtering always starts from
     * this list.
     */
    var sourceItems: List<MapItem> = emptyList()

    private val _itemsLiveData = MutableLiveData<List<MapItem>>()
    val itemsLiveData : LiveData<List<MapItem>>
        get() = _itemsLiveData

    private val _progressLiveData = MutableLiveData<Event2<Int>>()
    val progressLiveData : LiveData<Event2<Int>>
        get() = _progressLiveData

    /**
     * Header item placed at the top of every published list; it holds the zone categories and
     * which one is selected.
     */
    private var categories = CategoryItem(categories.getZones())

    init {
        viewModelScope.launch(dispatcherProvider.io) {
           val latLng = locationClient.getLastPositionInBoundsOrNetworkPosition()
             // Without a known position no load is started.
             loadAroundMe(latLng ?: return@launch)
        }
    }

    private fun sortItems(items:List<MapItem>): List<MapItem> {
        // An empty list is returned as is, without sorting.
        return if (items.isNotEmpty()) items.sortedWith(AroundMeItem.AroundMeItemInfo()) else items
    }

    /**
     * Posts the timed steps 10, 20, 25, 40, 50 and 60 over about 3.5 seconds, unrelated to the
     * real lookup; it stops at 60 and leaves the final 100 to loadAroundMe.
     */
    private fun startFakeProgress(): Job {

            return viewModelScope.launch(dispatcherProvider.io) {
                delay(100)
                _progressLiveData.postValue(Event2(10))
                delay(400)
                _progressLiveData.postValue(Event2(20))
                delay(500)
                _progressLiveData.postValue(Event2(25))
                delay(1000)
                _progressLiveData.postValue(Event2(40))
                delay(500)
                _progressLiveData.postValue(Event2(50))
                delay(1000)
                _progressLiveData.postValue(Event2(60))
            }
    }

    fun selectCategory(category: Category?) {
        // Each category is copied so the previous header's items stay unchanged; the match gets
        // true and the others false, while a null category sets every state to null, which clears
        // the filter.
        val updatedItems = categories.items.map { it.copy() }.onEach {
            it.selectedState =
                category?.let { category -> it.category == category }
        }
        categories = CategoryItem(updatedItems)
        publishList()
    }

    private fun filterByCategory(items: List<MapItem>, selectedCategory: Category?) : List<MapItem> {
        val filteredItems = when {
            // With a category selected, only NearbyItem entries tagged with it remain, and every
            // other MapItem type is dropped.
            selectedCategory != null -> items.filterIsInstance<NearbyItem>()
                .filter { item -> item.categories.contains(selectedCategory) }
            else -> items
        }
        return sortItems(filteredItems)
    }

     fun loadAroundMe(toLatLng: LatLng) {
         // Captured before reassignment so that the new job cancels and joins the earlier load
         // rather than itself.
         val previousLoad = loadJob
         loadJob = viewModelScope.launch(dispatcherProvider.io) {
             previousLoad?.cancelAndJoin()
             _progressLiveData.postValue(Event2(0))
             // The old animation is stopped before the new one starts, right after progress resets
             // to 0.
             progressJob?.cancelAndJoin()
             progressJob = startFakeProgress()
             val stopsAndItems = proximities.invoke(toLatLng)
             // A load cancelled during the lookup, by a newer one, publishes nothing; the newer
             // load brings progress to 100.
             if (isActive) {
                 sourceItems = stopsAndItems.list
                 publishList()
                 stops = stopsAndItems.shapes
             }
             // Stopping the animation first keeps a late step from overwriting the final 100.
             progressJob?.cancelAndJoin()
             _progressLiveData.postValue(Event2(100))
         }
     }

     private fun publishList() {
         val list = mutableListOf<MapItem>(categories)
         // The selected category is the one whose state is exactly true; with none selected, all
         // source items pass.
         list.addAll(filterByCategory(sourceItems, categories.items.find { it.selectedState == true }?.category))
         _itemsLiveData.postValue(list)
     }

}
