package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.os.Looper
import androidx.preference.PreferenceManager
import app.carsharing.model.CarsharingStation
import app.config3.MainApplication
import app.map.camera.MapDelegate
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import java.lang.reflect.Proxy
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import transit.schedule.Place

/**
 * The car-sharing stations map (CarSharingStationsViewModel as the bookings module builds it) over
 * the stub server: the search form sets the rental period, the stations around the place are put
 * on the map it is handed, and a tap on one lists its vehicles priced for that period.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CarSharingStationsJobTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** A stand-in object of [type] whose calls go to [answer]; null from it gives the type's default. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val returns = method.returnType
            answer(method.name, args) ?: when {
                returns == java.lang.Boolean.TYPE -> false
                returns == java.lang.Float.TYPE -> 0f
                returns == java.lang.Integer.TYPE -> 0
                returns == String::class.java -> ""
                returns.isInterface -> fake(returns)
                else -> null
            }
        } as T

    /** A marker that keeps its tag. */
    private fun marker(): Marker {
        var tag: Any? = null
        return fake(Marker::class.java) { name, args ->
            when (name) {
                "setTag" -> { tag = args!![0]; Unit }
                "getTag" -> tag
                else -> null
            }
        }
    }

    @Test
    fun theStationsAroundAPlaceShowOnTheMapAndATappedOneListsItsVehiclesPricedForThePeriod() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        // The store the MaaS base URL is read from (NetworkConfig.getPreferences keeps the first test's store in this JVM).
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java)
        )

        val markers = mutableListOf<Marker>()
        var onMarkerClick: MapDelegate.OnMarkerClickListener? = null
        val map = fake(MapDelegate::class.java) { name, args ->
            when (name) {
                "addMarker" -> marker().also { markers += it }
                "setOnMarkerClickListener" -> { onMarkerClick = args!![0] as MapDelegate.OnMarkerClickListener; Unit }
                else -> null
            }
        }
        val place = Place(name = "Home", latLng = LatLng2(48.85, 2.35))
        val viewModel = koin.get<CarSharingStationsViewModel> { parametersOf(null, place, null) }
        viewModel.onMapReady(map)

        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < deadline && !done()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        waitFor { markers.size == 2 }
        val stations = markers.map { it.tag as CarsharingStation }
        assertEquals(listOf("48.8520,2.3500", "48.8500,2.3520"), stations.map { "%.4f,%.4f".format(java.util.Locale.US, it.position.latitude, it.position.longitude) })
        // The search form's period: a 300-minute rental, so five started hours.
        val dates = viewModel.datesState.value
        assertEquals(300L, (dates.endDate.time - dates.startDate.time) / 60_000)

        onMarkerClick!!.onMarkerClick(markers[0])
        waitFor { viewModel.stationsState.value.items.orEmpty().isNotEmpty() }
        val vehicles = viewModel.stationsState.value.items.orEmpty()
        assertEquals(listOf("Citro C1", "Vanda Van"), vehicles.map { it.name })
        assertEquals(listOf(5 * 450, 5 * 900), vehicles.map { it.price })
        assertEquals("Car station north", viewModel.stationDetailsState.value.address)
    }
}
