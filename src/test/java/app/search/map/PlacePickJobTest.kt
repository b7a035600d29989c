/*
 * Exercises the place pick end to end: SearchPoiViewModel comes from the application's Koin graph,
 * searches reach the stub server, and FeedbackTracker's onEventSent hook records each event. setUp
 * starts the server and points the network preferences at it. It then sets a current network,
 * registers the recording Channel under both analytics delegate names and installs the hook. pick
 * waits for the view model's next poiSelections emission after onItemClick, and recentPlaces polls
 * FavoriteLoader until stored places appear. sent and selected are synchronized lists, so appends
 * from any thread are serialized.
 */
package app.search.map

import analytics.AnalyticsDelegate
import analytics.CollectionEventType
import analytics.FeedbackTracker
import android.content.Intent
import app.params.KeyValue
import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.places.search.SearchState
import app.poi.FavoriteLoader
import app.searchplace.PlaceDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import maps.LatLng2
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import java.util.Collections
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.SearchItem
import server.StubServer

/**
 * The place search that screens open to pick a place (SearchPoiViewModel, as the application's
 * Koin modules build it): the typed text is searched on the back end (the local stub server), the
 * picked place comes back with its details, is tracked and joins the recent places.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PlacePickJobTest {

    private lateinit var server: StubServer
    /**
     * Each entry is "channel:name" for one event sent through the tracker.
     */
    private val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * The item_selected parameter of each event that had one, as a string.
     */
    private val selected: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        )
        // The analytics SDKs are not in the build: one recording channel stands for the BI and Solraren ones.
        loadKoinModules(module {
            // The same object stands for both qualified delegates, so either lookup gets the
            // recording Channel.
            single<AnalyticsDelegate>(named("BIDelegate")) { Channel }
            single<AnalyticsDelegate>(named("SolrarenDelegate")) { Channel }
        })
        // The hook's fourth argument is ignored; only the channel, the event name and the
        // item_selected parameter are kept.
        koin.get<FeedbackTracker>().onEventSent = { channel, name, params, _ ->
            sent += "$channel:$name"
            params["item_selected"]?.let { selected += it.toString() }
        }
    }

    /**
     * Reports itself enabled and discards every call; events are observed through onEventSent
     * instead.
     */
    private object Channel : AnalyticsDelegate {
        override val isEnabled = true
        override fun handleIntent(intent: Intent?) = Unit
        override fun reset() = Unit
        override fun trackEvent(event: String, type: String?, tags: List<KeyValue<*>>) = Unit
        override fun trackAction(value: Map<String, Any>, action: CollectionEventType) = Unit
        override fun flush() = Unit
        override fun stop() = Unit
        override fun getProperties(): Map<String, Any?> = emptyMap()
        override fun mapKey(mapped: String?): String? = mapped
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun openSearch(text: String?): SearchPoiViewModel =
        KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle(mapOf("intent-search-text" to text))) }

    private suspend fun SearchPoiViewModel.pick(item: SearchItem) = coroutineScope {
        // UNDISPATCHED starts the collector at once, so it is already waiting on poiSelections
        // when onItemClick runs, not after.
        val picked = async(start = CoroutineStart.UNDISPATCHED) { poiSelections.first() }
        onItemClick(item)
        // Only the wait for the picked place is bounded, at 10 seconds.
        withTimeout(10_000) { picked.await() }
    }

    /** The recent places' names, once there are some: the pick stores its place from the data source's own scope. */
    private suspend fun recentPlaces(): List<String?> = withTimeout(10_000) {
        // FavoriteLoader is invoked as a function and its places are mapped to their names.
        var names = KoinJavaComponent.getKoin().get<FavoriteLoader>()().map { it.name }
        while (names.isEmpty()) {
            // Polls every 50 milliseconds until a name appears or the 10-second timeout throws.
            delay(50)
            names = KoinJavaComponent.getKoin().get<FavoriteLoader>()().map { it.name }
        }
        names
    }

    @Test
    fun aSearchedPlaceIsPickedTrackedAndKeptAmongTheRecentPlaces() = runBlocking {
        val search = openSearch("station")

        val state = withTimeout(10_000) {
            // Skips states whose items are not Data or hold an empty list, and stops at the first
            // one with results.
            search.observeSearchState().first { (it.items as? SearchState.Data)?.items?.isNotEmpty() == true }
        }
        val found = (state.items as SearchState.Data).items.filterIsInstance<SearchItem.PlaceItem>()
        assertEquals(listOf("Central Station"), found.map { it.name })

        val place = search.pick(found.single())

        assertEquals("Central Station", place.name)
        assertEquals(found.single().id, place.id)
        // containsAll ignores order and extra events; sent.toString() is the failure message, so
        // every recorded event is shown when it fails.
        assertTrue(sent.toString(), sent.containsAll(listOf("solraren:search_places_address", "bi:view_place")))
        // Exactly one item_selected value was recorded, and it is the picked place's id.
        assertEquals(listOf(place.id), selected)
        assertEquals(listOf("Central Station"), recentPlaces())
    }

    @Test
    fun aRecentPlaceIsOfferedBeforeAnyTextAndPickedAsStored() = runBlocking {
        // Only these fields are given; the rest keep the Place constructor's defaults.
        val stored = places.Place(
            id = "ADDR:1", type = "ADDRESS", name = "12 Rue Haute", address = "Paris",
            coord = LatLng2(48.85, 2.35), placeType = places.Place.PlaceType.ADDRESS,
        )
        val placeData = KoinJavaComponent.getKoin().get<PlaceDataSource>()
        // The place is stored directly in the data source before the view model opens, so it can
        // be offered as a recent place.
        withContext(Dispatchers.IO) { placeData.addItem(stored) }
        val search = openSearch(null)

        val state = withTimeout(10_000) {
            search.observeSearchState().first { it.defaultPlaces.any { item -> item is SearchItem.PlaceItem } }
        }
        // The Position entry comes before the recent places in the default list.
        assertEquals(SearchItem.Position, state.defaultPlaces.first())
        val recent = state.defaultPlaces.filterIsInstance<SearchItem.PlaceItem>().single()
        // The offered place is marked as coming from the recent places.
        assertEquals(SearchItem.PlaceItem.Source.RECENT, recent.source)

        // The back end knows no such place: a recent place is taken as it was stored.
        val place = search.pick(recent)

        assertEquals("12 Rue Haute", place.name)
        assertEquals("Paris", place.city)
        // No search has given a session token yet, so only the category of the pick is tracked.
        assertEquals(listOf("solraren:search_places_recent"), sent.toList())
        // The recent list still holds only the one place, so picking a stored place did not add a
        // second entry for it.
        assertEquals(listOf("12 Rue Haute"), recentPlaces())
    }
}
