package com.calberio.pribevio.ui.home

import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.layout2.Categories
import app.map.camera.MapDelegate
import app.map.camera.Projection
import androidx.lifecycle.viewModelScope
import com.`is`.android.views.MainCalbeRio
import com.calberio.maps.model.Marker
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.lang.reflect.Proxy
import maps.CameraPosition2
import maps.LatLng2
import maps.LatLngBounds2
import maps.VisibleRegion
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
import proximity.request.MapItemsContext
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * The home map in the started app: a tap on a stop's marker opens the detail sheet (AROUND_ME_DETAIL)
 * with the stop's name, its mode and its lines (a disrupted line's badge beside its icon), read from the back end (the local stub server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeMarkerDetailJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val networks = KoinJavaComponent.getKoin().get<AppNetworkManager>()
        val network = networks.getNetwork()
        networks.updateCurrentNetwork(
            network.copy(
                position = LatLng2(48.8566, 2.3522),
                brands = emptyMap(),
                layouts = network.layouts.copy(proximities = listOf(Categories(Categories.Category.PUBLICTRANSPORT, emptyList()))),
            )
        )
    }

    @After
    fun tearDown() {
        server.stop()
        try {
            restoreKoinCompose()
        } finally {
            stopKoin()
        }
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
    fun aTappedStopMarkerOpensTheDetailSheetWithTheStopsNameAndLines() {
        val activity = AppScreen.launch() as MainCalbeRio
        val home = activity.navigationController.currentFragment() as HomeFragment

        // The map renderer draws nothing under Robolectric: the test hands the home map a map that keeps
        // the markers and the marker listener it is given, as the renderer calls onMapReady.
        val area = LatLngBounds2(LatLng2(48.855, 2.33), LatLng2(48.865, 2.355))
        val markers = mutableListOf<Marker>()
        var onMarkerClick: MapDelegate.OnMarkerClickListener? = null
        val region = fake(VisibleRegion::class.java) { name, _ -> if (name == "bounds") area else null }
        val map = fake(MapDelegate::class.java) { name, args ->
            when (name) {
                "addMarker" -> marker().also { markers += it }
                "setOnMarkerClickListener" -> { onMarkerClick = args!![0] as MapDelegate.OnMarkerClickListener; Unit }
                "getCameraPosition2" -> CameraPosition2(LatLng2(48.8566, 2.3522), 16f)
                "getProjection2" -> fake(Projection::class.java) { _, _ -> region }
                else -> null
            }
        }
        home.mapViewModel.onMapReady(map)
        // What the camera's idle listener does once the renderer shows the area: fetch its points, draw them.
        home.mapViewModel.fetchItems(home.mapViewModel.viewModelScope, area, 16f, MapItemsContext.HOME, null)
        idleUntil { home.mapViewModel.items().size >= 2 }
        home.mapViewModel.refreshMarkers()
        idleUntil { markers.any { (it.tag as? app.map.shape.MapPointV4)?.id == "SA:2" } }

        // The user taps City Hall's marker.
        assertTrue(onMarkerClick!!.onMarkerClick(markers.first { (it.tag as app.map.shape.MapPointV4).id == "SA:2" }))
        idleUntil { home.binding.detailBottomSheet.childCount > 0 }

        assertEquals(HomeViewModel.HomeMode.AROUND_ME_DETAIL, home.viewModel.currentMode)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(home.binding.detailBottomSheet).state)
        val shown = AppScreen.views(home.binding.detailBottomSheet).mapNotNull { v ->
            (v as? android.widget.TextView)?.text?.toString()?.takeIf { it.isNotBlank() && v.isShown }
                ?: v.contentDescription?.toString()
        }
        assertTrue(shown.toString(), "City Hall" in shown)
        // Its lines: metro 1 and bus 21 stop there.
        assertTrue(shown.toString(), shown.containsAll(listOf("Line content description 1", "Line content description 21")))
        // Laid out in the card: the name above its lines, no blank button.
        val views = AppScreen.views(home.binding.detailBottomSheet)
        val name = views.first { (it as? android.widget.TextView)?.text?.toString() == "City Hall" }
        val line = views.first { it.contentDescription?.toString() == "Line content description 1" }
        val at = { v: android.view.View -> IntArray(2).also(v::getLocationOnScreen)[1] }
        assertTrue(name.width > 0 && at(name) + name.height <= at(line))
        assertTrue(views.none { it is android.widget.Button && it.isShown && it.text.isBlank() })
        // A disrupted line's badge stands out of its icon's corner, not over its number.
        val badges = views.filter { it.id == res.IdRes.item_thumbnail && it.isShown }
        assertTrue(badges.isNotEmpty() && badges.all { (it.parent as android.view.View).findViewById<android.view.View>(res.IdRes.item_icon).right <= it.left })
    }
}
