/*
 * Runs RealTimeViewModel from the application's Koin against a StubServer and checks the markers
 * it puts on a map that records addMarker calls. fake builds a java.lang.reflect.Proxy for any
 * interface, answering primitives with zero or false and interface returns with another such
 * proxy, so the view model can drive the map freely. Each test points the app at the server
 * through its preferences and selects network 1. It then hands over the map before initLine and
 * pumps the main looper until the markers arrive. Markers with zIndex 1 are read as vehicles and
 * the rest as stops.
 */
package app.schedules.realtime

import android.os.Looper
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.line3.TransportMode
import app.map.camera.MapDelegate
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import java.lang.reflect.Proxy
import maps.MarkerOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/**
 * A line's live vehicles (RealTimeViewModel as the schedules module builds it) over the stub
 * server: the line's stops and its vehicles on the way now are drawn on the map it is handed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RealTimeVehiclesJobTest {

    /**
     * Null until a test starts it, so tearDown can run even when a test fails before that.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        // Koin and Timber are global to the process, so the Koin the application started is
        // stopped and all Timber trees removed before the next test's application starts.
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** A map that records the markers put on it; every other call does nothing. */
    private fun recordingMap(markers: MutableList<MarkerOptions>): MapDelegate = fake(MapDelegate::class.java) { name, args ->
        if (name == "addMarker") markers += args!![0] as MarkerOptions
    }

    /**
     * Each call is reported to onCall with its method name and arguments, then answered by return
     * type: false, 0f or 0 for boolean, float or int, a new proxy of the same kind for an
     * interface, and null otherwise. An interface-typed return therefore never comes back null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, onCall: (String, Array<Any?>?) -> Unit): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            onCall(method.name, args)
            val returns = method.returnType
            when {
                returns == java.lang.Boolean.TYPE -> false
                returns == java.lang.Float.TYPE -> 0f
                returns == java.lang.Integer.TYPE -> 0
                // Builds the nested proxy on every call, so two calls never return the same
                // object.
                returns.isInterface -> fake(returns) { _, _ -> }
                else -> null
            }
        } as T

    @Test
    fun theMetroLineShowsItsStopsAndTheVehiclesBetweenThem() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        // Points the app's custom address preference at the server's base URL; commit writes it
        // synchronously, before any request is made. Port 0 above lets the server take any free
        // port.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        // Parses a network with only its id set to 1 and makes it the current network the view
        // model's requests use.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))

        val markers = mutableListOf<MarkerOptions>()
        val viewModel = koin.get<RealTimeViewModel>()
        // The map is handed over before initLine, so the markers that loading the line produces
        // land on the recording map.
        viewModel.onMapReady(recordingMap(markers))
        viewModel.initLine("L:M1", "FFCD00", TransportMode.METRO)

        val deadline = System.currentTimeMillis() + 15_000
        // Pumps the main looper until at least one vehicle marker and five stop markers are
        // recorded, or 15 seconds pass. If time runs out, the assertions below report what was
        // recorded.
        while (System.currentTimeMillis() < deadline && (markers.none { it.zIndex == 1f } || markers.count { it.zIndex != 1f } < 5)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val stops = markers.filter { it.zIndex != 1f }
        val vehicles = markers.filter { it.zIndex == 1f }
        // The stop titles must come in line order, so the order of the addMarker calls is part of
        // the check.
        assertEquals(listOf("Central Station", "Riverside", "City Hall", "Market Square", "North Park"), stops.map { it.title })
        // Metro 1 leaves every 5 minutes and runs 8 minutes: one or two vehicles are always on the way.
        assertTrue(vehicles.size.toString(), vehicles.size in 1..2)
        // The stops' smallest and largest latitude and longitude form a box, and each vehicle must
        // fall inside it, edges included.
        val lats = stops.map { it.position!!.latitude }
        val lons = stops.map { it.position!!.longitude }
        for (vehicle in vehicles) {
            val position = vehicle.position!!
            assertTrue(position.toString(), position.latitude in lats.min()..lats.max() && position.longitude in lons.min()..lons.max())
        }
        // The loading raised no error.
        assertEquals(false, viewModel.hasErrorState.value)
    }

    @Test
    fun backOnTheLineAfterHalfAMinuteItsVehiclesAreFetchedAgainAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))

        // Synchronized so the marker adds and the counts in the checks below do not act on the
        // list at the same moment.
        val markers = java.util.Collections.synchronizedList(mutableListOf<MarkerOptions>())
        val viewModel = koin.get<RealTimeViewModel>()
        // The time the screen opened, used below to make 31 seconds pass since then.
        val opened = System.currentTimeMillis()
        viewModel.onMapReady(recordingMap(markers))
        viewModel.initLine("L:M1", "FFCD00", TransportMode.METRO)
        // Waits up to 15 seconds until the vehicles are reported loaded and at least one vehicle
        // marker is on the map.
        idleUntil(15_000) { viewModel.vehiclesLoadedState.value == true && markers.any { it.zIndex == 1f } }
        // The screen is shown, then left.
        viewModel.startVehicleRefresh()
        viewModel.stopVehicleRefresh()

        // Back on it half a minute after the last fetch.
        idleUntil(31_000 - (System.currentTimeMillis() - opened)) { false }
        // Markers are only added to the list and never removed, so a new fetch shows up as a
        // higher count of vehicle markers.
        val shownBefore = markers.count { it.zIndex == 1f }
        viewModel.startVehicleRefresh()
        // Gives the restarted refresh up to 10 seconds to add vehicle markers.
        idleUntil(10_000) { markers.count { it.zIndex == 1f } > shownBefore }
        assertTrue("no new vehicle fetch", markers.count { it.zIndex == 1f } > shownBefore)
    }

    /**
     * Pumps the main looper every 20 ms until done returns true or millis pass. It returns quietly
     * on timeout and leaves the failure to the caller's assertion.
     */
    private fun idleUntil(millis: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
