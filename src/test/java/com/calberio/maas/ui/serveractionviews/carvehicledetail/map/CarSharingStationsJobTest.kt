package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.carsharing.model.CarsharingStation
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.map.camera.MapDelegate
import com.`is`.android.views.MainCalbeRio
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.util.Calendar
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.MapCamera
import server.MapRenderer
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp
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

    /**
     * In the started app, a station's "See car station" opens the stations map: its header (the address card, then the
     * two dates) shows whole below the title, on a narrow phone, with the map below it; the end date, tapped there as a
     * finger does, opens the picker, and the shorter period picked there (two hours, not five) prices the station's cars anew.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone, at Robolectric's default narrow width
    fun theHeaderShowsTheRentalDatesWholeAndAnEndDatePickedThereRepricesTheCars() {
        val restore = pointKoinComposeAtThisApp()
        try {
            server = StubServer.start(0)
            NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
            val activity = AppScreen.launch() as MainCalbeRio
            assertTrue(MapRenderer.tapMarker(activity, "City Hall cars"))
            idleUntil { AppScreen.findView(activity, "See car station") != null || AppScreen.findNode(activity, "See car station") != null }
            assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "See car station"))
            idleUntil { AppScreen.findNode(activity, "€22.50") != null }
            AppScreen.wait(activity, 500)

            // Each date's tappable half and its label lie in the window, within the app bar; the map starts below them.
            fun clickable(n: SemanticsNode) = generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config }
            val end = clickable(AppScreen.findNode(activity, "End date label")!!).boundsInWindow
            val start = clickable(AppScreen.findNode(activity, "Start date label")!!).boundsInWindow
            val window = activity.window.decorView
            val appBar = AppScreen.views(window).first { it is AppBarLayout }
            val appBarBottom = IntArray(2).also(appBar::getLocationInWindow)[1] + appBar.height
            val fragment = activity.navigationController.currentFragment() as CarSharingStationsMapFragment
            val map = AppScreen.views(fragment.requireView()).first { it is FragmentContainerView }
            val mapTop = IntArray(2).also(map::getLocationInWindow)[1]
            val where = "start $start, end $end, app bar bottom $appBarBottom, map top $mapTop\n${AppScreen.describe(activity)}"
            for (date in listOf(start, end)) {
                assertTrue(where, date.left >= 0f && date.right <= window.width && date.top >= 0f && date.bottom <= appBarBottom)
                assertTrue(where, date.width > window.width / 3f && date.height > 0f)
                assertTrue(where, mapTop >= date.bottom)
            }
            for ((text, date) in listOf("Start date label" to start, "End date label" to end)) {
                val shown = AppScreen.findNode(activity, text)!!.boundsInWindow
                assertTrue("$text at $shown; $where", shown.width > 0f && shown.top >= date.top && shown.bottom <= date.bottom)
            }

            // A finger on the end date opens the date picker, then the time picker: two hours after the start.
            val viewModel = ViewModelProvider(fragment)[CarSharingStationsViewModel::class.java]
            val picked = Calendar.getInstance().apply { time = viewModel.datesState.value.startDate; add(Calendar.HOUR_OF_DAY, 2) }
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, end.center.x, end.center.y, 0))
            window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, end.center.x, end.center.y, 0))
            AppScreen.idle()
            val datePicker = ShadowDialog.getLatestDialog() as? DatePickerDialog
            assertTrue("no date picker after a tap on the end date; $where", datePicker?.isShowing == true)
            datePicker!!.updateDate(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH))
            datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppScreen.idle()
            val timePicker = ShadowDialog.getLatestDialog() as TimePickerDialog
            timePicker.updateTime(picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE))
            timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { AppScreen.findNode(activity, "€9") != null }

            val dates = viewModel.datesState.value
            assertEquals(120L, Math.round((dates.endDate.time - dates.startDate.time) / 60_000.0)) // the start keeps its milliseconds
            assertTrue(AppScreen.describe(activity), AppScreen.composeTexts(activity).containsAll(listOf("node: €9", "node: €18")))
        } finally {
            MapCamera.reset() // installed by the map renderer's stand-in, as the map was readied
            restore()
        }
    }
}
