package app.actions.handlers

import android.os.Looper
import android.widget.TextView
import app.action.Action
import app.bottombar.NavFragment
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.context.ActionContext
import analytics2.onClickEventFromFragment
import app.feed.items.BikeSharingStation
import app.map.shape.MapPointV4
import app.mobility.TalnoTorStation
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.serveractionviews.bikestationdetail.BikeStationDetailFragment
import com.`is`.android.views.serveractionviews.kickscooterstationdetail.TalnoTorStationDetailFragment
import java.time.Duration
import map.marker.AroundMeDetailBottomSheetViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp
import transit.LevelType
import app.map.camera.MapDelegate
import app.maps.adapter.MapFragment
import app.util.ui.PriceFormatter
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment
import app.mobility.CarSharingStation
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsViewModel
import com.calberio.maps.model.Marker
import java.lang.reflect.Proxy

/**
 * A bike-sharing station's, a scooter station's and a car-sharing station's detail in the started app. The bike station: the home map's
 * marker of the station (the map draws nothing under Robolectric, so the test hands the marker to the detail
 * sheet's loadMoreDetail as the map would) loads the station from the back end; its "details" action (BikeStationDetailedViewAction), tapped as
 * the sheet's button does, opens BikeStationDetailFragment with the bikes and free docks. A car-sharing station's
 * "details" action (CarStationDetailedViewAction) opens the stations map on that station, which lists its cars (the
 * test hands that screen a map as the renderer would); a car tapped, its period confirmed, opens its detail (seats, price
 * for the period), and back shows the station with its cars again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BikeStationDetailJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreCompose: () -> Unit

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        restoreCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        NetworkConfig.preferences = null
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        try {
            restoreCompose()
        } finally {
            stopKoin()
        }
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theStationsMarkerOpensItsBikesAndDocks() {
        val activity = AppScreen.launch() as MainCalbeRio
        val sheet = KoinJavaComponent.getKoin().get<AroundMeDetailBottomSheetViewModel>()
        var station: BikeSharingStation? = null
        sheet.detailResult.observeForever { station = it.peekContent() as? BikeSharingStation }
        sheet.loadMoreDetail(
            MapPointV4(
                "BS:1", null, emptyList(), null, LatLng2(48.8570, 2.3525), "City Hall bikes", emptyList(),
                emptyList(), emptyList(), LevelType.BIKESHARINGSTATION, emptyList(), emptyList(), 1f, null,
            )
        )
        idleUntil { station != null }
        val detail = station!!.secondaryActions.filterIsInstance<Action.SheetOptions.BikeStationDetail>().single()

        detail.onClickEventFromFragment(activity.navigationController.currentFragment() as NavFragment, ActionContext.AROUND_DETAIL)
        val deadline = System.currentTimeMillis() + 15_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline && texts.none { it.startsWith("Docks") }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            texts = (activity.navigationController.currentFragment() as? BikeStationDetailFragment)?.view
                ?.let { root -> AppScreen.views(root).mapNotNull { (it as? TextView)?.text?.toString() } }
                .orEmpty()
        }
        assertEquals(listOf("City Hall bikes", "Bikes available: 2", "Docks available: 1"), texts)
    }

    /**
     * A scooter station's detail: its marker has no level type, so the detail sheet falls back to the around-me
     * place of that id that the back end finds there (the map draws nothing under Robolectric: the test hands the
     * marker to loadMoreDetail as the map would). Its "details" action
     * (TalnotorStationDetailedView), tapped as the sheet's button does, opens TalnoTorStationDetailFragment with
     * the operator and each scooter at the docks.
     */
    @Test
    fun theScooterStationsMarkerOpensItsScooters() {
        val activity = AppScreen.launch() as MainCalbeRio
        val sheet = KoinJavaComponent.getKoin().get<AroundMeDetailBottomSheetViewModel>()
        var station: TalnoTorStation? = null
        sheet.detailResult.observeForever { station = it.peekContent() as? TalnoTorStation }
        val marker = MapPointV4(
            "TS:1", null, emptyList(), null, LatLng2(48.8822, 2.3581), "North Park scooters", emptyList(),
            emptyList(), emptyList(), null, emptyList(), emptyList(), 1f, null,
        )
        sheet.loadMoreDetail(marker)
        idleUntil { station != null }
        val detail = station!!.secondaryActions.filterIsInstance<Action.SheetOptions.TalnotorStationDetail>().single()

        detail.onClickEventFromFragment(activity.navigationController.currentFragment() as NavFragment, ActionContext.AROUND_DETAIL)
        val deadline = System.currentTimeMillis() + 15_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline && texts.none { it.startsWith("Dock 2") }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            texts = (activity.navigationController.currentFragment() as? TalnoTorStationDetailFragment)?.view
                ?.let { root -> AppScreen.views(root).mapNotNull { (it as? TextView)?.text?.toString() } }
                .orEmpty()
        }
        val unavailable = activity.getString(com.`is`.android.R.string.rto_mobile_appvtc_01)
        assertEquals(listOf("Local network", "Dock 1 · Kick 21 · battery 80%", "Dock 2 · Kick 22 · $unavailable"), texts)
    }

    /** A map or marker whose calls go to [answer]; a marker keeps its tag. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> fake(type: Class<T>, answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T {
        var tag: Any? = null
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            when (method.name) {
                "setTag" -> { tag = args!![0]; Unit }
                "getTag" -> tag
                else -> answer(method.name, args) ?: when {
                    method.returnType == java.lang.Boolean.TYPE -> false
                    method.returnType == java.lang.Float.TYPE -> 0f
                    method.returnType == java.lang.Integer.TYPE -> 0
                    method.returnType.isInterface -> fake(method.returnType)
                    else -> null
                }
            }
        } as T
    }

    @Test
    fun theCarSharingStationsDetailActionOpensItsCars() {
        val activity = AppScreen.launch() as MainCalbeRio
        val sheet = KoinJavaComponent.getKoin().get<AroundMeDetailBottomSheetViewModel>()
        var station: CarSharingStation? = null
        sheet.detailResult.observeForever { station = it.peekContent() as? CarSharingStation }
        sheet.loadMoreDetail(
            MapPointV4(
                "CSS:1", null, emptyList(), null, LatLng2(48.8630, 2.3370), "Market Square cars", emptyList(),
                emptyList(), emptyList(), LevelType.CARSHARINGSTATION, emptyList(), emptyList(), 1f, null,
            )
        )
        idleUntil { station != null }
        val detail = station!!.primaryAction as Action.SheetOptions.CarStationDetail

        detail.onClickEventFromFragment(activity.navigationController.currentFragment() as NavFragment, ActionContext.AROUND_DETAIL)
        idleUntil { activity.navigationController.currentFragment() is CarSharingStationsMapFragment }
        val screen = activity.navigationController.currentFragment() as CarSharingStationsMapFragment
        val viewModel = CarSharingStationsMapFragment::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(screen).let { (it as Lazy<*>).value as CarSharingStationsViewModel }
        viewModel.onMapReady(fake(MapDelegate::class.java) { name, _ -> if (name == "addMarker") fake(Marker::class.java) else null })
        idleUntil { viewModel.stationsState.value.items.orEmpty().isNotEmpty() }

        assertEquals("Market Square cars", viewModel.stationDetailsState.value.address)
        assertEquals(listOf("Citro C1", "Vanda Van"), viewModel.stationsState.value.items.orEmpty().map { it.name })

        // A car tapped, its rental period confirmed: the car's detail, with its seats and its price for that period.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Citro C1"))
        idleUntil { AppScreen.findNode(activity, "Confirm") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Confirm"))
        idleUntil { activity.navigationController.currentFragment() is CommercialBrandItemDetailFragment }
        val price = PriceFormatter.formatPrice(viewModel.stationsState.value.items.orEmpty().first().price!!, "EUR")
        var texts = emptyList<String>()
        idleUntil {
            texts = activity.navigationController.currentFragment()?.view
                ?.let { root -> AppScreen.views(root).mapNotNull { (it as? TextView)?.text?.toString() } }.orEmpty()
            price in texts
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Citro C1", "Market Square cars", "4", price)))

        // Back: the station again, its cars listed, its map fragment taken by the screen's new map container.
        @Suppress("DEPRECATION") activity.onBackPressed()
        idleUntil { AppScreen.findNode(activity, "Vanda Van") != null }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() === screen)
        assertEquals(listOf(true), screen.childFragmentManager.fragments.filterIsInstance<MapFragment>().map { it.view?.parent != null })
    }
}
