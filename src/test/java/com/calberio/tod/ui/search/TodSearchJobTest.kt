package com.calberio.tod.ui.search

import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.welririx.WelriRixFragment
import com.app.idfm.maas.ui.bookings.BookingListItem
import com.app.idfm.maas.ui.bookings.BookingsAdapter
import com.app.idfm.maas.ui.bookings.IdfmBookingsFragment
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * The on-demand booking in the started app: from an on-demand line's zone (WelriRixFragment, opened as the lines list
 * opens it), its booking button opens the TOD search, where the user picks the departure and the arrival among the
 * zone's points, sets the time and the passengers, searches the rides (the local stub server computes them), chooses
 * the later one and books it; the bookings screen then lists the ride.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp")
class TodSearchJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreCompose: () -> Unit

    @Before
    fun setUp() {
        server = StubServer.start(0)
        NetworkConfig.preferences = null
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The app starts on the network with an on-demand line, stored as the app stores the user's network.
        NetworkConfig.storeNetwork(RuntimeEnvironment.getApplication(), 2)
        restoreCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun bookedIds(fragment: IdfmBookingsFragment): List<String> =
        (fragment.binding.recyclerView.adapter as? BookingsAdapter)?.snapshot()?.items.orEmpty()
            .flatMap { (it as BookingListItem.Header).list.map { booking -> booking.id } }

    @Test
    fun theZonesBookingButtonSearchesTheRidesBetweenTwoOfItsPointsAndBooksTheChosenOne() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.navigateTo(WelriRixFragment.newInstance("L:TAD"))
        val book = activity.getString(analytics2.labelKeyToResId(app.action.Action.ActionLabel("TOD_BOOKING")))
        idleUntil { AppScreen.findView(activity, book) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, book))
        idleUntil { activity.navigationController.currentFragment() is TodSearchFragment }

        // Departure, then arrival, among the zone's points.
        idleUntil { AppScreen.findNode(activity, "Old Town") != null }
        val frag = activity.navigationController.currentFragment() as TodSearchFragment
        val vm = TodSearchFragment::class.java.declaredMethods.first { it.name.startsWith("getViewModel") }.invoke(frag)
        val st = vm.javaClass.methods.first { it.name == "getState" }.invoke(vm) as kotlinx.coroutines.flow.StateFlow<*>
        val zone = kotlinx.coroutines.runBlocking {
            org.koin.java.KoinJavaComponent.getKoin().get<app.line.remote.LinesRepository>().getTodZoneInformation("L:TAD")
        }
        assertTrue(AppScreen.describe(activity) + "\nARGS " + frag.arguments?.keySet()?.associateWith { frag.arguments?.get(it) } +
            "\nSTATE " + st.value + "\nZONE " + zone, AppScreen.click(activity, "Old Town"))
        assertTrue(AppScreen.click(activity, "Next"))
        idleUntil { AppScreen.findNode(activity, "Airport") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Airport"))
        assertTrue(AppScreen.click(activity, "Next"))

        // At 18:30 (the day the zone first allows), for two.
        idleUntil { AppScreen.findNode(activity, "#tod_hour") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.type(activity, "#tod_hour", "18:30"))
        assertTrue(AppScreen.click(activity, "+"))
        assertEquals("2", AppScreen.findNode(activity, "#tod_passengers")?.let { AppScreen.nodeText(it) })
        val search = activity.getString(com.calberio.tod.R.string.tod_research_button_text)
        assertTrue(AppScreen.click(activity, search))

        // Two rides 15 minutes apart, the Old Town - Airport drive (about 20 km at 30 km/h, plus boarding) each.
        idleUntil { AppScreen.findNode(activity, "18:45 Old Town") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "18:30 Old Town → 19:") != null)
        assertTrue(AppScreen.click(activity, "18:45 Old Town"))
        assertTrue(AppScreen.click(activity, activity.getString(com.calberio.tod.R.string.tod_quote_validate)))

        idleUntil { activity.navigationController.currentFragment() is IdfmBookingsFragment }
        val bookings = activity.navigationController.currentFragment() as IdfmBookingsFragment
        idleUntil { "TOD-1" in bookedIds(bookings) }
        assertTrue(AppScreen.describe(activity), "TOD-1" in bookedIds(bookings))
    }
}
