package com.app.idfm.maas.ui.bookings

import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import com.calberio.model.core.data.network.AppNetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.openSignInFromMySpace
import server.pointKoinComposeAtThisApp
import server.startServerWithAdasAccount

/**
 * My space's BOOKINGS entry in the started main activity: once Ada signs in, the entry opens the bookings screen, which
 * pages her bookings from the MaaS server (the local stub) into one card a status (current tab) or a year (past tab).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class BookingsScreenJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = startServerWithAdasAccount()
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The cards the list shows: each header's bookings, by id. */
    private fun shownCards(fragment: IdfmBookingsFragment): List<List<String>> =
        (fragment.binding.recyclerView.adapter as? BookingsAdapter)?.snapshot()?.items.orEmpty()
            .map { (it as BookingListItem.Header).list.map { booking -> booking.id } }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its trips group
    fun signedInTheBookingsEntryShowsTheCurrentBookingsOfTheNetworksOperatorsThenThePastOnes() {
        val activity = openSignInFromMySpace()
        AppScreen.type(activity, "#email_input", "ada@example.org")
        AppScreen.type(activity, "#password_input", "s3cret-pass")
        AppScreen.click(activity, "#btn_login_submit")
        idleUntil { AppScreen.findNode(activity, "Bookings") != null }
        // The network the started app read from the stub server at its start: its operators are the bookings' providers.
        val networks = KoinJavaComponent.getKoin().get<AppNetworkManager>()
        idleUntil { "CAR" in networks.getNetwork().brands }
        assertEquals(listOf("OP:1", "CAR", "BIKE", "TAXI"), networks.getNetwork().brands.keys.toList())
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Bookings"))
        idleUntil { activity.navigationController.currentFragment() is IdfmBookingsFragment }
        val bookings = activity.navigationController.currentFragment() as IdfmBookingsFragment

        // The stub's car booked for later and bike under way; its taxi request's header shows no card (its mode, TAXI, is
        // none of the app's: it has no name to show).
        val current = listOf(listOf("CAR-1"), listOf("BIKE-1"), emptyList())
        idleUntil { shownCards(bookings) == current }
        assertEquals(current, shownCards(bookings))
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Cars") != null)
        // A card's header lies above its bookings, not under them.
        val top = { text: String -> IntArray(2).also { AppScreen.findView(activity, text)!!.getLocationOnScreen(it) }[1] }
        assertTrue(AppScreen.describe(activity), top("Confirmed") < top("Cars"))
        // The tabs are drawn above the list, and the rows stand off the screen's left edge.
        val tabs = AppScreen.findNode(activity, "Current section")!!.boundsInWindow
        assertTrue(AppScreen.describe(activity), tabs.height > 0f && tabs.bottom <= top("Confirmed"))
        assertTrue(AppScreen.describe(activity), IntArray(2).also { AppScreen.findView(activity, "Cars")!!.getLocationOnScreen(it) }[0] > 0)

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Past section"))
        idleUntil { shownCards(bookings) == listOf(listOf("CAR-0")) }
        assertEquals(listOf(listOf("CAR-0")), shownCards(bookings))
    }
}
