/*
 * Runs two search use cases against the application's Koin graph and the stub server. setUp starts
 * the server and points the network preferences at it. It also registers the recording Favorites
 * fake as the FavoriteProvider and gives the network manager a current network; tearDown stops the
 * server and Koin. The first test fetches a stop area's details from the server-backed
 * PlaceDataSource, adds it to history and reads it back through GetRecentItemsLocalUseCase. The
 * second gives DeleteFavoritePlaceUseCase a LiveData answer that moves from loading to error, then
 * one that is already a success.
 */
package app.search.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.core.result.CoroutinesDispatcherProvider
import app.favorite.FavoriteProvider
import app.searchplace.PlaceDataSource
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import network.json.Resource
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
import server.StubServer
import java.io.IOException

/**
 * The search's history and favourite places: the recent places, read back as journey places from
 * the place data source that the application loads (against the local stub server), and the removal
 * of a favourite place, which waits for the favourites' final answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchHistoryUseCasesTest {

    private lateinit var server: StubServer
    /**
     * One instance per test: it is registered in Koin and also used directly by the second test,
     * so both share the same answer and removed list.
     */
    private val favorites = Favorites()

    @Before
    fun setUp() {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // Makes the Koin graph hand out this test's Favorites wherever a FavoriteProvider is
        // requested.
        loadKoinModules(module { single<FavoriteProvider> { favorites } })
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        )
    }

    /** Favourites whose removals answer with [answer]; it records the ids asked for. */
    private class Favorites : FavoriteProvider() {
        /**
         * Starts with no value; the second test sets it before each removal.
         */
        val answer = MutableLiveData<Resource<Void>>()
        val removed = mutableListOf<String?>()
        /**
         * error throws IllegalStateException, so the test fails if the use case reaches any of
         * these members.
         */
        override fun observeFavoriteStops() = error("not called")
        override fun removeFavoriteStop(network: String?, userId: String?): LiveData<Resource<Void>> {
            // Records the id passed as userId, including for removals that end in an error.
            removed += userId
            return answer
        }
        override fun removeFavoriteLine(id: String?) = error("not called")
        override fun getFavoriteLines() = error("not called")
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

    @Test
    fun anOpenedPlaceComesBackAmongTheRecentPlacesAsAJourneyPlace() = runBlocking {
        val places = KoinJavaComponent.getKoin().get<PlaceDataSource>()
        // Asks the server-backed source for stop area SA:3 with an empty session token; the cast
        // fails the test if the lookup does not succeed.
        val opened = (places.getPlaceDetails("SA:3", "") as Result.Success).data
        // addItem is not a suspending call; wrapping it in withContext moves it onto an IO thread.
        withContext(Dispatchers.IO) { places.addItem(opened) }

        // single throws unless exactly one recent item comes back.
        val recent = GetRecentItemsLocalUseCase(places)().single()

        assertEquals("SA:3", recent.id)
        assertEquals("Market Square", recent.name)
        assertEquals("Paris", recent.city)
        assertEquals("STOPAREA", recent.type)
        // Coordinates are compared with a tolerance of 1e-9.
        assertEquals(48.8625, recent.latLng.latitude, 1e-9)
        assertEquals(2.3363, recent.latLng.longitude, 1e-9)
    }

    @Test
    fun removingAFavouritePlaceWaitsPastLoadingForTheFinalAnswer() = runBlocking {
        // Unconfined in every slot, so the use case's dispatched work runs at once on the calling
        // thread.
        val now = Dispatchers.Unconfined
        val remove = DeleteFavoritePlaceUseCase(favorites, CoroutinesDispatcherProvider(now, now, now))

        // The answer is loading when the removal starts, so the use case first sees a value that
        // is not final.
        favorites.answer.value = Resource.loading(null)
        // The launched block runs only once runBlocking's thread is free, that is after
        // deleteFavoritePlace suspends while waiting; it then posts the error as the final answer.
        launch { favorites.answer.value = Resource.error("Favourite not found", null) }
        val refused = remove.deleteFavoritePlace("F:1")
        // The error Resource is turned into an IOException whose message is the Resource's
        // message.
        assertTrue((refused as Result.Error).exception is IOException)
        assertEquals("Favourite not found", refused.exception.message)

        // The answer is already a success before the second removal starts.
        favorites.answer.value = Resource.success(null)
        assertTrue(remove.deleteFavoritePlace("F:2") is Result.Success)
        // Both ids are recorded in call order, the refused one included.
        assertEquals(listOf("F:1", "F:2"), favorites.removed)
    }
}
