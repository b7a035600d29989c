/*
 * Setup points Compose's Koin at this app and starts the stub server. It stores the server's URL
 * as the custom address in the NetworkConfig preferences and sets a small network parsed from JSON
 * as the current one. The first test builds ProximityDetailUseCase by hand from parts Koin
 * provides, then reads its flow until the first data response. The second launches the app, taps
 * the marker and then the card, and waits until the departures node appears. Teardown restores
 * Compose, resets MapCamera, stops the server and Koin, and removes all Timber trees.
 */
package detail

import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.feed.items.StopArea
import app.map.shape.MapPointV4
import app.proximity2.ProximityRepository
import com.`is`.android.views.MainCalbeRio
import com.app.idfm.feature.schedules.ui.StopAreaPellaBexFragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.DefaultFavoritesDelegate
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.MapCamera
import server.MapRenderer
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp
import transit.LevelType

/**
 * The around-me detail sheet of a map point: the place the point names is read from the back end
 * (the local stub server), becomes its card and is kept as the selected place of the map. In the started app, a stop
 * area's card, tapped, opens that stop area's next departures, with no line.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AroundMeDetailJobTest {

    private lateinit var restore: () -> Unit

    private lateinit var server: StubServer
    /**
     * A getter, so each use reads the Koin started for the current test rather than one kept from
     * an earlier test.
     */
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        // Timber trees left by an earlier test are removed before the server starts.
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // commit writes the preference synchronously, so the address is stored before the next
        // lines run.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The network parsed from JSON becomes the current one before either test runs.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "brands": {}, "layouts": {"proximities": []}}""", AppNetwork::class.java)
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
    fun aStopAreasPointOpensItsCardAndBecomesTheSelectedPlace() = runBlocking {
        // The use case is built from Koin-provided dependencies and a favourites delegate, which
        // itself takes two nulls and three more Koin values.
        val useCase = ProximityDetailUseCase(
            RuntimeEnvironment.getApplication().resources, koin.get(), koin.get(), koin.get(), koin.get(),
            DefaultFavoritesDelegate(null, null, koin.get(), koin.get(), koin.get()),
        )
        // A map point of level STOPAREA, with the id SA:2 and the name City Hall. Its other fields
        // are empty or null.
        val point = MapPointV4(
            "SA:2", null, emptyList(), null, LatLng2(48.8566, 2.3522), "City Hall", emptyList(), emptyList(),
            emptyList(), LevelType.STOPAREA, emptyList(), emptyList(), 1f, null,
        )

        // withTimeout caps the wait at 20 seconds. first skips every response until one of type
        // Data arrives.
        val card = withTimeout(20_000) {
            // requireData unwraps that response. The cast fails the test if the card is not a
            // StopArea.
            useCase(point).first { it is StoreReadResponse.Data }.requireData()
        } as StopArea

        assertEquals("City Hall", card.name)
        // Reading the point also stores the place in ProximityRepository under the point's id.
        assertNotNull(koin.get<ProximityRepository>().findAreaProximityById("SA:2"))
    }

    @Test
    fun aStopAreasCardOpensTheStopAreasDeparturesWithNoLine() {
        val activity = AppScreen.launch() as MainCalbeRio
        // The City Hall marker is tapped on the map first, then the card with that text is
        // clicked.
        assertTrue(MapRenderer.tapMarker(activity, "City Hall"))
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "City Hall"))
        // idleUntil runs until a node for a North Park departure shows.
        idleUntil { AppScreen.findNode(activity, "Next departure destination prefix North Park") != null }

        // The screen is checked by its type, and describe gives the failure message.
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is StopAreaPellaBexFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Next departure destination prefix North Park"))
    }
}
