package app.proximity

import android.view.LayoutInflater
import androidx.compose.ui.geometry.Offset
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.core.result.CoroutinesDispatcherProvider
import app.line3.TransportMode
import app.nextdeparture.map.NextDepartureMapDelegate
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import map.marker.DefaultMapPointBitmapDelegate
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
 * The next-departure map: the points of a stop area or of a line's stop, read from the back end (the
 * local stub server) with the network's clustering, each with the marker drawn for its display.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NextDepartureMapPointsJobTest {

    private lateinit var server: StubServer
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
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
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun useCase(dispatchers: CoroutinesDispatcherProvider = koin.get()): GetNextDepartureMapPointsUseCase {
        val app = RuntimeEnvironment.getApplication()
        return GetNextDepartureMapPointsUseCase(
            koin.get(), koin.get(), DefaultMapPointBitmapDelegate(app, dispatchers, LayoutInflater.from(app)),
        )
    }

    @Test
    fun theStopAreasPointIsShownWithItsMarkerRedrawnOnceItsLineIconsLoad() = runBlocking {
        // The line icons load on the marker delegate's IO dispatcher, held here until the point is published: icons
        // loaded before it (quickly, or from a cache) would redraw a marker not yet published, and that redraw is lost.
        val iconsHeld = CountDownLatch(1)
        val iconLoads = Executors.newSingleThreadExecutor().apply { execute { iconsHeld.await() } }.asCoroutineDispatcher()
        val mapDelegate = NextDepartureMapDelegate(useCase(koin.get<CoroutinesDispatcherProvider>().copy(io = iconLoads)), koin.get(), koin.get())

        val refresh = launch { mapDelegate.refreshDepartures(null, null, "SA:2", RequestType.STOP_AREA) }
        val first = withTimeout(20_000) {
            mapDelegate.observeVehicleIcons().first { it[RequestType.STOP_AREA].orEmpty().isNotEmpty() }
        }.getValue(RequestType.STOP_AREA).single()
        assertEquals("SA:2", first.id)
        assertEquals(48.8566, first.latLng.latitude, 1e-9)
        assertEquals(listOf(TransportMode.METRO, TransportMode.BUS), first.modes)
        // A stop area drawn FULL hangs from its bottom centre.
        assertEquals(Offset(0.5f, 1f), first.anchor)
        val drawn = first.bitmap!!.bitmap!!
        iconsHeld.countDown()

        // The marker with the icons of the stop area's two lines replaces the first one.
        val redrawn = withTimeout(20_000) {
            mapDelegate.observeVehicleIcons().first { it[RequestType.STOP_AREA].orEmpty().singleOrNull()?.bitmap?.bitmap !== drawn }
        }.getValue(RequestType.STOP_AREA).single().bitmap!!.bitmap!!
        assertTrue(redrawn.height > drawn.height)
        refresh.cancel()
        iconLoads.close()
    }

    @Test
    fun aStopPointTakesItsFullestDisplayAndOnlyItsLine() = runBlocking {
        val point = useCase()(
            "L:B21", "SP:2:B21:OUTWARD", null, RequestType.LINE_STOP_POINT
        ).value.single()

        assertEquals("SP:2:B21:OUTWARD", point.id)
        assertEquals(listOf(TransportMode.BUS), point.modes)
        // Of its REDUCE and LEVEL_3_LOGOS_LINES displays the second wins: a stop point with lines hangs from its left quarter.
        assertEquals(Offset(0.25f, 1f), point.anchor)
    }

    @Test
    fun anUnknownStopOrAMissingIdGivesNoPoints() = runBlocking {
        val useCase = useCase()

        assertTrue(useCase(null, null, "SA:404", RequestType.STOP_AREA).value.isEmpty())
        assertTrue(useCase("L:B21", null, null, RequestType.LINE_STOP_POINT).value.isEmpty())
        assertTrue(useCase("L:B21", "SP:4:M1:OUTWARD", null, RequestType.LINE_STOP_POINT).value.isEmpty())
        assertTrue(useCase("L:M1", null, "SA:4", RequestType.LINE_STOP_AREA).value.isEmpty())
    }
}
