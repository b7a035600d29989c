/*
 * Runs one Robolectric UI test of a charging station's detail screen against a local stub server.
 * setUp starts the server, stores its base URL in the network preferences and redirects Koin's
 * Compose lookups; tearDown restores the lookups, stops the server, stops Koin and removes Timber
 * trees. The test looks up the station through the use case, dispatches its detail action, polls
 * the main looper until the second charge point's title shows, then compares every visible
 * non-blank text with strings built from the app's resources.
 */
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
import app.mobility.ChargingStation
import app.proximity.GetProximityDetailedItemUseCase
import com.calberio.core.utilities.result.Result
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.serveractionviews.chargingstationdetail.ChargingStationDetailFragment
import java.time.Duration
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * A charging station's detail in the started app: the around-me place the back end finds near North Park is a
 * charging station whose sheet offers "show its details" (ChargingStationDetailedViewAction); the action opens
 * ChargingStationDetailFragment with each charge point's state, features and connectors.
 * The map draws nothing under Robolectric, so the test takes the station as the marker's detail sheet looks it up
 * (GetProximityDetailedItemUseCase) and taps its action as the sheet's button does (onClickEventFromFragment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChargingStationDetailJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreCompose: () -> Unit

    @Before
    fun setUp() {
        server = StubServer.start(0)
        NetworkConfig.preferences = null
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // Redirected after the preferences are written; tearDown restores it first.
        restoreCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theStationsDetailActionShowsItsChargePoints() {
        val activity = AppScreen.launch() as MainCalbeRio
        // The use case runs inside runBlocking, so the test holds the finished lookup before
        // dispatching anything; the casts fail the test unless it returns a Success holding a
        // ChargingStation.
        val station = runBlocking {
            KoinJavaComponent.getKoin().get<GetProximityDetailedItemUseCase>()("CS:1", LatLng2(48.8810, 2.3570))
        }.let { (it as Result.Success).data as ChargingStation }
        // single fails the test unless the station offers exactly one secondary action.
        val detail = station.secondaryActions.single() as Action.SheetOptions.ChargingStationDetail

        // Dispatched from the current tab fragment with the around-detail context, as the sheet's
        // button would.
        detail.onClickEventFromFragment(activity.navigationController.currentFragment() as NavFragment, ActionContext.AROUND_DETAIL)
        val deadline = System.currentTimeMillis() + 15_000
        var texts = emptyList<String>()
        // Stops once a text starts with dock 2's title, which follows dock 1's content, or after
        // 15 seconds; on timeout the assertions below fail with the texts last read.
        while (System.currentTimeMillis() < deadline && texts.none { it.startsWith(activity.getString(R.string.charging_station_dock_title, "2")) }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            // Only shown views count, so hidden TextViews in the layout stay out of the compared
            // list.
            texts = (activity.navigationController.currentFragment() as? ChargingStationDetailFragment)?.view
                ?.let { root -> AppScreen.views(root).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() } }
                .orEmpty()
        }

        // Checked first so a timeout on another screen fails here rather than in the longer list
        // comparison.
        assertTrue(activity.navigationController.currentFragment() is ChargingStationDetailFragment)
        fun s(id: Int) = activity.getString(id)
        // Builds one connector line from a type string, a power in kW and a phase string; dock 1's
        // is type T2, 22 kW, three-phase.
        val connector = { type: Int, kw: Int, phase: Int -> activity.getString(R.string.charging_station_connector, s(type), kw, s(phase)) }
        // Blank texts are dropped so empty views do not shift the expected order.
        val shown = texts.filter { it.isNotBlank() }
        // Expected order per dock: title, status, features joined by " · ", then one line per
        // connector; dock 2 has two connectors.
        assertEquals(
            listOf(
                s(R.string.charging_station_docks),
                activity.getString(R.string.charging_station_dock_title, "1"),
                s(R.string.vehicle_status_available),
                s(R.string.feature_rfid_reader) + " · " + s(R.string.feature_remote_start_stop),
                connector(R.string.connector_type_iec_62196_t2, 22, R.string.connector_ac_3_phase),
                activity.getString(R.string.charging_station_dock_title, "2"),
                s(R.string.vehicle_status_charging),
                s(R.string.feature_rfid_reader),
                connector(R.string.connector_type_domestic_e, 3, R.string.connector_ac_1_phase),
                connector(R.string.connector_type_iec_62196_t2, 11, R.string.connector_ac_3_phase),
            ),
            shown,
        )
    }
}
