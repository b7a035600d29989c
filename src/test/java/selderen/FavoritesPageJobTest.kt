package selderen

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.FavoriteCandidateMapper
import app.favorites.repository.FavoriteRepository
import app.favorites.repository2.FavoriteStopAreaOrderRepository
import app.favorites3.FavoritePellaBexState
import app.line.remote.LinesRepository
import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import maps.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import transit.schedule.DepartureResponse

/**
 * The schedules tab's favourites page and its stop-area order screen, with their view models from the started
 * application's Koin (selderen's favoritesModule): the user's schedule favourites (kept on the device while signed
 * out) grouped by stop area with their next departures and current disruptions from the stub server, then the stop areas
 * reordered and the page showing them in the saved order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoritesPageJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        runCatching { server.stop() }
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private val koin get() = KoinJavaComponent.getKoin()

    /** The line as the app reads it from the stub server, with the kind of favourite it keeps (favoriteModes). */
    private suspend fun line(id: String) = (koin.get<LinesRepository>().lineDetailsObservableWithId().fresh(id) as Result.Success).data!!

    /** Metro 1 and bus 21 at City Hall, tram T3 at Hospital. */
    private fun addFavourites() = runBlocking(Dispatchers.IO) {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        val cityHall = DepartureResponse.StopArea(id = "SA:2", latLng = LatLng(48.8566, 2.3522), name = "City Hall")
        val hospital = DepartureResponse.StopArea(id = "SA:7", latLng = LatLng(48.8389, 2.3615), name = "Hospital")
        val mapper = FavoriteCandidateMapper(lineRepository = koin.get())
        listOf(
            cityHall to line("L:M1"),
            cityHall to line("L:B21"),
            hospital to line("L:T3"),
        ).forEach { (stopArea, line) ->
            val favourite = mapper.buildCandidates(fromStopArea = stopArea, line = line, currentScheduleDirection = null).single()
            koin.get<FavoriteRepository>().addFavoriteSchedule(favourite)
        }
    }

    /** (stop area id, line id) of the stored favourites, in their order. */
    private fun storedOrder() = runBlocking(Dispatchers.IO) {
        koin.get<FavoriteRepository>().getLocalVelvoVik().sortedBy { it.order }.map { it.stopArea?.id to it.line?.id }
    }

    private fun <T> await(last: () -> Any?, what: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        throw AssertionError("timed out at ${last()}")
    }

    /** The page once every favourite has its next departures. */
    private fun FavoritePellaBexViewModel.awaitDepartures(): FavoritePellaBexState = await({ uiState.value }) {
        uiState.value.takeIf { s -> s.favorites.size == 3 && s.favorites.all { it.nextDeparture != null } && !s.loading && !s.refreshing }
    }

    @Test
    fun theFavouritesPageListsTheStopAreasWithTheirLinesDeparturesAndDisruptions() {
        addFavourites()
        val page = koin.get<FavoritePellaBexViewModel>().awaitDepartures()

        // One card a stop area, in the favourites' stored order, each with its own lines.
        val stored = storedOrder()
        assertEquals(stored.map { it.first }.distinct(), page.favorites.mapNotNull { it.stopArea }.distinctBy { it.id }.map { it.id })
        assertEquals(stored.filter { it.first == "SA:2" }.map { it.second }, page.favorites.filter { it.stopArea?.id == "SA:2" }.map { it.line.id })
        assertEquals(setOf("City Hall", "Hospital"), page.favorites.mapNotNull { it.stopArea?.name }.toSet())
        assertEquals(TransportMode.TRAMWAY, page.favorites.single { it.stopArea?.id == "SA:7" }.mode)
        // Departures of each line at its stop area, from the server.
        page.favorites.forEach { assertTrue(it.line.id, it.nextDeparture!!.times.isNotEmpty()) }
        // The tram's current works mark its row; the bus's detour is yet to come, so it marks none.
        assertEquals("HIGH", page.favorites.single { it.line.id == "L:T3" }.disruption?.criticity)
        assertNull(page.favorites.single { it.line.id == "L:B21" }.disruption)
    }

    @Test
    fun stopAreasReorderedAndSavedShowInTheNewOrder() {
        addFavourites()
        val order = koin.get<StopAreaOrderViewModel>()
        val loaded = await({ order.stateFlow.value }) { order.stateFlow.value as? FavoriteStopAreasState.Content }
        val stored = storedOrder()
        val first = stored.first().first
        val second = stored.map { it.first }.distinct().last()
        assertEquals(listOf(first, second), loaded.stopAreas.map { it.stopAreaId })
        assertEquals(stored.filter { it.first == "SA:2" }.map { it.second }, loaded.stopAreas.single { it.stopAreaId == "SA:2" }.scheduleItems.map { it.line.id })

        // The first can't move up; moving it down swaps the two.
        order.moveUp(0)
        assertEquals(loaded, order.stateFlow.value)
        order.moveDown(0)
        val moved = order.stateFlow.value as FavoriteStopAreasState.Content
        assertEquals(listOf(second, first), moved.stopAreas.map { it.stopAreaId })
        assertTrue(moved.hasChanges)

        order.save()
        await({ order.stateFlow.value }) { order.stateFlow.value as? FavoriteStopAreasState.Saved }
        assertEquals(listOf(second, first), runBlocking { koin.get<FavoriteStopAreaOrderRepository>().getFavoriteStopAreaIds() })

        // The page opened again shows the stop areas in the saved order.
        val page = koin.get<FavoritePellaBexViewModel>().awaitDepartures()
        assertNotNull(page.favorites.first().stopArea)
        assertEquals(listOf(second, first), page.favorites.mapNotNull { it.stopArea?.id }.distinct())
    }

}
