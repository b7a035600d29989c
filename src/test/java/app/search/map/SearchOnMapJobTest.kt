/*
 * Builds SearchOnMapViewModel on a real DefaultReverseGeocodeUseCase whose place data source comes
 * from Koin. setUp starts the stub server on a free port and writes its URL to the preferences
 * before anything is resolved. Each test picks a point through pick, which starts the lookup and
 * then blocks until the state stops loading or ten seconds pass. The network id given to each view
 * model decides what the stub answers, and byApi chooses between the data source and the Android
 * Geocoder.
 */
package app.search.map

import android.location.Geocoder
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.core.result.CoroutinesDispatcherProvider
import app.favorite.FavoriteProvider
import app.location.FusedLocationClient
import app.places.search.SearchOnMapState
import app.searchplace.PlaceRemoteDataSource
import app.usecases.DefaultReverseGeocodeUseCase
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import places.Place
import server.StubServer

/**
 * Picking a place on the map: the point the user picks is named after the nearest place that the
 * back end (the local stub server) finds there, through the app's reverse geocoding and place
 * search data source.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchOnMapJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Port 0 lets the system choose a free port; baseUrl reports the one chosen.
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The reading members of this provider throw, so any unexpected use of the favourites
        // fails the test at once.
        loadKoinModules(module { single<FavoriteProvider> { NoFavorites } })
    }

    private object NoFavorites : FavoriteProvider() {
        override fun observeFavoriteStops() = error("not called by the map search")
        override fun removeFavoriteStop(network: String?, userId: String?) = error("not called by the map search")
        override fun removeFavoriteLine(id: String?) = error("not called by the map search")
        override fun getFavoriteLines() = error("not called by the map search")
        override fun syncFavorites() = Unit
        override fun syncFavoritesIfNeeded(forceSync: Boolean?) = Unit
        override fun unsyncFavorites() = Unit
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        // Removes the Timber trees planted while the app ran, so they do not pile up across tests
        // in the same process.
        timber.log.Timber.uprootAll()
    }

    private fun viewModel(networkId: Int, byApi: Boolean = true): SearchOnMapViewModel {
        val koin = KoinJavaComponent.getKoin()
        // Replaces the current network with one that has only an id and no brands, parsed from
        // JSON.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": $networkId, "brands": {}}""", AppNetwork::class.java)
        )
        // With byApi false the lookup goes to the Geocoder, which under Robolectric returns no
        // addresses unless its shadow is given some.
        val geocoding = DefaultReverseGeocodeUseCase(byApi, koin.get<PlaceRemoteDataSource>(), Geocoder(RuntimeEnvironment.getApplication()))
        // Unconfined: a lookup runs in the caller up to its first suspension (the HTTP call).
        val now = Dispatchers.Unconfined
        return SearchOnMapViewModel(geocoding, CoroutinesDispatcherProvider(now, now, now), koin.get<FusedLocationClient>())
    }

    /**
     * reverseGeocodePosition only starts the lookup, and first then waits for a state that is not
     * loading; withTimeout ends a lookup that never finishes with a TimeoutCancellationException
     * after 10 000 ms instead of hanging the test.
     */
    private fun SearchOnMapViewModel.pick(lat: Double, lon: Double): SearchOnMapState = runBlocking {
        reverseGeocodePosition(lat, lon)
        withTimeout(10_000) { state.first { !it.loading } }
    }

    @Test
    fun aPickedPointIsNamedAfterTheNearestPlaceAtThatPlacesPosition() {
        // A few metres from Market Square (48.8625, 2.3363), Paris.
        val picked = viewModel(1).pick(48.8627, 2.3360).address!!

        assertEquals("Market Square", picked.name)
        assertEquals("Paris", picked.address)
        assertEquals(Place.PlaceType.ADDRESS, picked.placeType)
        assertEquals("ADDRESS", picked.type)
        // The coordinates are the found place's 48.8625 and 2.3363, not the picked 48.8627 and
        // 2.3360, so the address sits at the place's position.
        assertEquals(48.8625, picked.coord.latitude, 1e-9)
        assertEquals(2.3363, picked.coord.longitude, 1e-9)
    }

    @Test
    fun aPointThatNothingNamesLeavesNoAddress() {
        // The back end knows no place on network 42; the device's geocoder (off the API) finds none either.
        listOf({ viewModel(42) }, { viewModel(1, byApi = false) }).forEach { create ->
            val state = create().pick(48.8627, 2.3360)

            assertNull(state.address)
            // A lookup that finds nothing still ends the loading state; otherwise pick would have
            // timed out.
            assertFalse(state.loading)
        }
    }
}
