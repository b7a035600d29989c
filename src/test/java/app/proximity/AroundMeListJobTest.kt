/*
 * Starts the stub server, points the app's custom address preference at it, and sets a current
 * network with id 1 and no brands. The proximity use cases are then called with dependencies from
 * Koin. GetProximityListItemsUseCase turns the places near a position into StopArea items.
 * GetProximityDetailedItemUseCase, built on that list use case, finds one item by id and returns
 * Result.Error for an unknown id.
 */
package app.proximity

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.feed.items.StopArea
import app.layout2.Categories
import app.line3.TransportMode
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/**
 * The around-me list: the places the back end (the local stub server) finds near a position become
 * the list's cards, nearest first, each in the layout's categories, and a card is found again by id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AroundMeListJobTest {

    private lateinit var server: StubServer
    /**
     * A getter, so each call reads the Koin instance started for the current test.
     */
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        // Removes Timber trees left by an earlier test before this one starts.
        timber.log.Timber.uprootAll()
        // Port 0 lets the server take a free port. baseUrl gives the address it actually bound.
        server = StubServer.start(0)
        // The app reads its back-end address from this key, so requests go to the stub server.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java)
        )
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Three dependencies come from Koin, and the resources are passed in directly.
     */
    private fun listUseCase() = GetProximityListItemsUseCase(
        koin.get(), koin.get(), RuntimeEnvironment.getApplication().resources, koin.get()
    )

    @Test
    fun thePlacesAroundAPositionBecomeCardsNearestFirst() = runBlocking {
        // The second argument is 3, and the stub answers with three stops.
        val items = listUseCase()(LatLng2(48.8460, 2.3445), 3).list

        val stops = items.map { it as StopArea }
        assertEquals(listOf("University", "City Hall", "Hospital"), stops.map { it.name })
        // Checks every neighbouring pair, so the distance never decreases down the list.
        assertTrue(stops.zipWithNext().all { (near, far) -> near.distance <= far.distance })
        val university = stops.first()
        assertEquals(listOf(Categories.Category.PUBLICTRANSPORT), university.categories)
        assertEquals(setOf(TransportMode.BUS, TransportMode.TRAMWAY), university.modes.toSet())
    }

    @Test
    fun aPlaceOfTheListIsFoundAgainByIdAndAnUnknownIdIsAFailure() = runBlocking {
        val detail = GetProximityDetailedItemUseCase(
            listUseCase(), koin.get(), koin.get(), RuntimeEnvironment.getApplication().resources, koin.get()
        )
        val near = LatLng2(48.8460, 2.3445)
        // The list for this position is loaded before the lookups by id run.
        listUseCase()(near, 3)

        val cityHall = (detail("SA:2", near) as Result.Success).data as StopArea
        assertEquals("City Hall", cityHall.name)
        assertEquals(TransportMode.METRO, cityHall.mode)
        // SA:404 is not among the places near this position, so the lookup returns an error result
        // rather than throwing.
        assertTrue(detail("SA:404", near) is Result.Error)
    }
}
