package com.calberio.tod.ui.search

import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.welririx.WelriRixFragment
import com.app.idfm.maas.ui.bookings.BookingListItem
import com.app.idfm.maas.ui.bookings.BookingsAdapter
import com.app.idfm.maas.ui.bookings.IdfmBookingsFragment
import com.`is`.android.views.MainCalbeRio
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.tod.data.TodState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * The on-demand booking in the started app: from an on-demand line's zone (WelriRixFragment, opened as the lines list
 * opens it), its booking button opens the TOD search, where the user picks the departure and the arrival among the
 * zone's points, sets the time and the passengers, searches the rides (the local stub server computes them), chooses
 * the later one and books it; the bookings screen then lists the ride. A time inside the zone's booking notice is refused,
 * and a search that finds no ride says so.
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

    /** From the zone's booking button to the search step, Old Town to Airport; the search screen. */
    private fun openSearchStep(activity: MainCalbeRio): TodSearchFragment {
        // The start loads the stored network from the back end before its lines can be asked for.
        val networks = KoinJavaComponent.getKoin().get<AppNetworkManager>()
        idleUntil { runCatching { networks.getNetwork().id }.getOrNull() == 2 }
        assertEquals(2, networks.getNetwork().id)
        activity.navigationController.navigateTo(WelriRixFragment.newInstance("L:TAD"))
        val book = activity.getString(analytics2.labelKeyToResId(app.action.Action.ActionLabel("TOD_BOOKING")))
        idleUntil { AppScreen.findView(activity, book) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, book))
        idleUntil { activity.navigationController.currentFragment() is TodSearchFragment }

        // Departure, then arrival, among the zone's points.
        idleUntil { AppScreen.findNode(activity, "Old Town") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Old Town"))
        assertTrue(AppScreen.click(activity, "Next"))
        idleUntil { AppScreen.findNode(activity, "Airport") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Airport"))
        awayFromAQuarterHoursTurn()
        assertTrue(AppScreen.click(activity, "Next"))
        idleUntil { AppScreen.findNode(activity, "#tod_hour") != null }
        return activity.navigationController.currentFragment() as TodSearchFragment
    }

    /**
     * The step's first bookable time (now plus the zone's notice, on the next quarter of an hour) and the back end's
     * notice both move on when a quarter of an hour turns: a step that would open in the minute before the turn waits
     * for it, so the time it shows is still bookable when it is typed and searched.
     */
    private fun awayFromAQuarterHoursTurn() {
        val quarter = 15 * 60_000L
        val left = quarter - System.currentTimeMillis() % quarter
        if (left < 60_000) Thread.sleep(left + 1_000)
    }

    private fun firstDate(screen: TodSearchFragment): Date = (screen.viewModel.state.value as TodState.TodSearch).dates.single()

    private fun hour(date: Date) = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    @Test
    fun theZonesBookingButtonSearchesTheRidesBetweenTwoOfItsPointsAndBooksTheChosenOne() {
        val activity = AppScreen.launch() as MainCalbeRio
        val screen = openSearchStep(activity)

        // At the first time the zone allows (its booking notice from now, the time the step starts on), for two.
        val first = firstDate(screen)
        assertTrue(AppScreen.describe(activity), AppScreen.type(activity, "#tod_hour", hour(first)))
        assertTrue(AppScreen.click(activity, "+"))
        assertEquals("2", AppScreen.findNode(activity, "#tod_passengers")?.let { AppScreen.nodeText(it) })
        val search = activity.getString(com.calberio.tod.R.string.tod_research_button_text)
        assertTrue(AppScreen.click(activity, search))

        // Two rides 15 minutes apart, each the Old Town - Airport drive.
        val later = hour(Date(first.time + 15 * 60_000))
        idleUntil { AppScreen.findNode(activity, "$later Old Town") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "${hour(first)} Old Town → ") != null)
        assertTrue(AppScreen.click(activity, "$later Old Town"))
        assertTrue(AppScreen.click(activity, activity.getString(com.calberio.tod.R.string.tod_quote_validate)))

        idleUntil { activity.navigationController.currentFragment() is IdfmBookingsFragment }
        val bookings = activity.navigationController.currentFragment() as IdfmBookingsFragment
        idleUntil { "TOD-1" in bookedIds(bookings) }
        assertTrue(AppScreen.describe(activity), "TOD-1" in bookedIds(bookings))
    }

    @Test
    fun aTimeInsideTheBookingNoticeAndTooManyPassengersAreRefusedWithTheirMessage() {
        val activity = AppScreen.launch() as MainCalbeRio
        val screen = openSearchStep(activity)
        val first = firstDate(screen)

        // 00:00 on the search's day is inside the booking notice, unless the first bookable time is that midnight.
        assertTrue(AppScreen.type(activity, "#tod_hour", "00:00"))
        val tooSoon = activity.getString(com.calberio.tod.R.string.tod_error_dates_inconsistent)
        if (hour(first) != "00:00") {
            assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, tooSoon) != null)
            assertEquals(first, firstDate(screen))
        } else {
            assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, tooSoon) == null)
        }

        // Five passengers, one more than a ride takes: the back end finds no ride.
        assertTrue(AppScreen.type(activity, "#tod_hour", hour(first)))
        repeat(4) { assertTrue(AppScreen.click(activity, "+")) }
        assertTrue(AppScreen.click(activity, activity.getString(com.calberio.tod.R.string.tod_research_button_text)))
        val noRide = activity.getString(com.calberio.tod.R.string.tod_error_no_results)
        idleUntil { AppScreen.findNode(activity, noRide) != null }
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, noRide) != null)
    }
}
