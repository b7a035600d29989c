package app.proximity

import android.graphics.Color
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.line3.TransportMode
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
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
 * The network's route shapes on the map: each line the back end (the local stub server) draws is
 * decoded along its stops, in the line's colour, at the width its clustering display gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RouteShapesJobTest {

    private lateinit var server: StubServer
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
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

    @Test
    fun eachLineIsDrawnAlongItsStopsInItsColour() = runBlocking {
        val useCase = GetProximityShapesUseCase(
            koin.get(), GetProximityFiltersUseCase(koin.get(), ProximityConfigContext("AROUND_ME"))
        )

        val shapes = (useCase() as Result.Success).data

        assertEquals(listOf("L:M1", "L:B21", "L:T3"), shapes.map { it.lineId })
        val metro = shapes.first()
        assertEquals(TransportMode.METRO, metro.mode)
        assertEquals(Color.parseColor("#FFCD00"), metro.color)
        // Central Station, Riverside, City Hall, Market Square, North Park.
        val path = metro.latLng.single()
        val stops = listOf(48.8443 to 2.3744, 48.853 to 2.369, 48.8566 to 2.3522, 48.8625 to 2.3363, 48.8799 to 2.3555)
        assertEquals(stops.size, path.size)
        stops.zip(path).forEach { (stop, point) ->
            assertEquals(stop.first, point.latitude, 1e-6)
            assertEquals(stop.second, point.longitude, 1e-6)
        }
        // No clustering display for the routes: the default width, no zoom range.
        assertEquals(6f, metro.width)
        assertTrue(metro.polylinesOptions.size == 1 && metro.min == null)
    }
}
