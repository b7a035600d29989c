package com.calberio.pribevio.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.aroundme.mapfilters.MapFiltersRepository
import app.layout2.Categories
import app.menu.MenuIdentifier
import com.`is`.android.views.MainCalbeRio
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import maps.LatLng2
import maps.LatLngBounds2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import proximity.request.MapItemsContext
import proximityconfig.createProximityConfigContext
import server.MapCamera
import server.MapRenderer
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * The home map: the points of the area it shows, read from the back end (the local stub server), and
 * the category filter that decides which of them it draws. In the started app, the home left and shown again shows
 * the card it showed and draws its markers on its new map, and zoomed out it draws those of its wider area; the place the around-me search picks
 * centres the home made again on the search's return.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeMapJobTest {

    private lateinit var restore: () -> Unit

    private lateinit var server: StubServer
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        // Crash reporting's log tree needs the Crashlytics component, which the test process does not declare.
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        )
    }

    @After
    fun tearDown() {
        restore()
        MapCamera.reset() // installed by the map renderer's stand-in, as the map was readied
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theMapHoldsThePointsOfItsAreaAndDrawsOnlyTheChosenCategories() = runBlocking {
        // The map's options as the home reads them from the back end (its categories and their kinds of place).
        koin.get<MapFiltersRepository>().mapOptions.fresh(createProximityConfigContext(RuntimeEnvironment.getApplication()))
        val map = koin.get<HomeMapViewModel> { parametersOf(SavedStateHandle()) }
        // An area around City Hall, Market Square, and their bike-sharing and car-sharing stations only.
        map.fetchItems(map.viewModelScope, LatLngBounds2(LatLng2(48.855, 2.33), LatLng2(48.865, 2.355)), 16f, MapItemsContext.HOME, null)
        withTimeout(20_000) {
            while (map.items().size < 5) {
                shadowOf(Looper.getMainLooper()).idle()
                delay(20)
            }
        }
        assertEquals(setOf("SA:2", "SA:3", "BS:1", "CSS:1", "CSS:2"), map.items().keys)

        val cityHall = map.items().getValue("SA:2")
        assertTrue(map.categoryFilter().matches(cityHall))
        map.setCategoryTag(listOf(Categories(Categories.Category.BIKE, emptyList())))
        assertFalse(map.categoryFilter().matches(cityHall))
        map.setCategoryTag(listOf(Categories(Categories.Category.PUBLICTRANSPORT, emptyList())))
        assertTrue(map.categoryFilter().matches(cityHall))
    }

    @Test
    fun leftAndShownAgainTheHomeMapDrawsItsMarkersOnItsNewMap() {
        val activity = AppScreen.launch() as MainCalbeRio
        assertTrue(MapRenderer.tapMarker(activity, "City Hall"))
        // Each switch's animation ends: the home's view is destroyed, then made again with a new map.
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        activity.openMenuItem(MenuIdentifier.ITINERARY)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        // The new view shows the stop's card again, in the detail sheet the returned detail mode opens.
        assertTrue(AppScreen.describe(activity), "MaterialTextView#infoText: City Hall" in AppScreen.viewTexts(activity))
        // The markers the controller held for the old map (the bikes' station, not the selected stop) are drawn on it.
        assertTrue(AppScreen.describe(activity), MapRenderer.tapMarker(activity, "City Hall bikes"))
    }

    @Test
    fun zoomedOutTheHomeMapDrawsTheMarkersOfItsWiderArea() {
        val activity = AppScreen.launch() as MainCalbeRio
        // Central Station lies outside the area the map shows at its first zoom; two zoom steps out take it in.
        repeat(2) { assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Zoom out")) }
        assertTrue(AppScreen.describe(activity), MapRenderer.tapMarker(activity, "Central Station"))
    }

    @Test
    fun thePlaceTheAroundMeSearchPicksCentresTheHomeMadeAgainOnIt() {
        val controller = AppScreen.start()
        val activity = controller.get() as MainCalbeRio
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("instantpay://open/aroundMe")).setClass(activity, MainCalbeRio::class.java))
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "#home_search_text"))
        assertTrue(AppScreen.describe(activity), AppScreen.type(activity, "Search a place", "Central"))
        AppScreen.wait(activity, 2000)
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Central Station"))
        AppScreen.wait(activity, 2000)

        // Central Station lies outside the area of the first camera: the new map shows it as the search moved it there.
        assertTrue(AppScreen.describe(activity), MapRenderer.tapMarker(activity, "Central Station"))
    }
}
