package app.actions.handlers

import analytics2.onClickEventFromFragment
import app.action.Action
import app.bottombar.NavFragment
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.context.ActionContext
import app.map.camera.MapDelegate
import app.map.shape.MapPointV4
import app.mobility.CarSharingStation
import com.`is`.android.views.MainCalbeRio
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment
import com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsViewModel
import com.calberio.maps.model.Marker
import java.lang.reflect.Proxy
import map.marker.AroundMeDetailBottomSheetViewModel
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp
import transit.LevelType

/**
 * A car-sharing station's detail in the started app: the home map's marker of the station (the map draws nothing
 * under Robolectric, so the test hands the marker to the detail sheet's loadMoreDetail as the map would) loads the
 * station from the back end; its "details" action (CarStationDetailedViewAction), tapped as the sheet's button does,
 * opens the stations map on that station, which lists its cars (the test hands that screen a map as the renderer would).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CarSharingStationDetailJobTest {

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
    fun theStationsDetailActionOpensItsCars() {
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
        val detail = station!!.secondaryActions.filterIsInstance<Action.SheetOptions.CarStationDetail>().single()

        detail.onClickEventFromFragment(activity.navigationController.currentFragment() as NavFragment, ActionContext.AROUND_DETAIL)
        idleUntil { activity.navigationController.currentFragment() is CarSharingStationsMapFragment }
        val screen = activity.navigationController.currentFragment() as CarSharingStationsMapFragment
        val viewModel = CarSharingStationsMapFragment::class.java.getDeclaredField("viewModel\$delegate")
            .apply { isAccessible = true }.get(screen).let { (it as Lazy<*>).value as CarSharingStationsViewModel }
        viewModel.onMapReady(fake(MapDelegate::class.java) { name, _ -> if (name == "addMarker") fake(Marker::class.java) else null })
        idleUntil { viewModel.stationsState.value.items.orEmpty().isNotEmpty() }

        assertEquals("Market Square cars", viewModel.stationDetailsState.value.address)
        assertEquals(listOf("Citro C1", "Vanda Van"), viewModel.stationsState.value.items.orEmpty().map { it.name })
    }
}
