/*
 * Resolves the PlaceDataSource that Koin binds and calls it directly against the stub server on
 * network 1, with the favourites replaced by a provider whose reading calls throw. The data helper
 * turns a failed Result into an AssertionError that carries its message, so a failing call shows
 * why it failed rather than a cast error. The tests cover a search with results and one without,
 * opening a place, adding it to and removing it from the recent places, and naming a position
 * through the remote data source's nearby search.
 */
package app.searchplace

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorite.FavoriteProvider
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import maps.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * Place search: the place repository that the application loads at start (SearchPlaceModule)
 * searches the back end (the local stub server), opens a place's details, keeps the recent places and names a
 * position after the nearest place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PlaceSearchJobTest {

    private lateinit var server: StubServer
    /**
     * Resolved only after the server's URL and the current network have been set in setUp.
     */
    private lateinit var places: PlaceDataSource

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The favourites' provider is not in the build yet; a provider the search never calls stands in.
        loadKoinModules(module { single<FavoriteProvider> { NoFavorites } })
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        )
        places = koin.get()
    }

    private object NoFavorites : FavoriteProvider() {
        override fun observeFavoriteStops() = error("not called by the place search")
        override fun removeFavoriteStop(network: String?, userId: String?) = error("not called by the place search")
        override fun removeFavoriteLine(id: String?) = error("not called by the place search")
        override fun getFavoriteLines() = error("not called by the place search")
        override fun syncFavorites() = Unit
        override fun syncFavoritesIfNeeded(forceSync: Boolean?) = Unit
        override fun unsyncFavorites() = Unit
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Unwraps a Success; an Error becomes an AssertionError whose cause is the exception's own
     * cause when it has one, and otherwise the exception itself.
     */
    private fun <T> Result<T>.data(): T = when (this) {
        is Result.Success -> data
        is Result.Error -> throw AssertionError("call failed: $displayMessage", exception.cause ?: exception)
    }

    @Test
    fun searchingAPlaceGivesTheMatchingStopAreas() = runBlocking {
        // Exactly one stop area matches; single() also fails if more than one came back.
        val found = places.searchPlaces("station", 10, null).data()

        assertEquals(listOf("Central Station"), found.map { it.name })
        assertEquals(Place.PlaceType.STOPAREA, found.single().placeType)
        assertEquals("", places.getCurrentSessionToken())
    }

    @Test
    fun aSearchWithoutResultIsANoDataFailure() = runBlocking {
        val none = places.searchPlaces("no such place", 10, null)

        // An empty search comes back as an Error holding NoDataException, not as an empty Success.
        assertTrue((none as Result.Error).exception is NoDataException)
    }

    @Test
    fun anOpenedPlaceIsKeptAmongTheRecentPlacesUntilRemoved() = runBlocking {
        val opened = places.getPlaceDetails("SA:3", "").data()
        assertEquals("Market Square", opened.name)

        // withContext returns only once its block has finished, so the item has been added before
        // the recent places are read.
        withContext(Dispatchers.IO) { places.addItem(opened) }

        assertEquals(listOf("Market Square"), places.getRecentPlaces().data().map { it.name })
        places.removeItem("SA:3").data()
        assertEquals(emptyList<String>(), places.getRecentPlaces().data().map { it.name })
        // Removing the same id a second time finds nothing and returns an Error.
        assertTrue(places.removeItem("SA:3") is Result.Error)
    }

    @Test
    fun aPositionIsNamedAfterTheNearestPlace() = runBlocking {
        // A few metres from Market Square (48.8625, 2.3363).
        val geocode = KoinJavaComponent.getKoin().get<PlaceRemoteDataSource>().searchNearby(LatLng(48.8627, 2.3360)).data()

        assertEquals("Market Square", geocode.name)
        assertEquals("SA:3", geocode.id)
    }
}
