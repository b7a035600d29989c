package com.app.idfm.maas.ui.bookings

import server.pointKoinComposeAtThisApp
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.config3.AppScreen
import app.config3.MainApplication
import app.menu.ConfigProvider
import app.menu.MenuIdentifier
import app.resources4.StyleIds
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/**
 * My space's BOOKINGS entry on the started app: the menu's route opens the bookings screen, which pages the
 * user's bookings from the MaaS server (the local stub) into one card a status (current tab) or a year (past tab).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BookingsScreenJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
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

    private fun waitFor(fragment: IdfmBookingsFragment, cards: List<List<String>>) {
        val deadline = System.currentTimeMillis() + 10_000
        while (shownCards(fragment) != cards && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        assertEquals(cards, shownCards(fragment))
    }

    @Test
    fun theBookingsEntryShowsTheCurrentBookingsOfTheNetworksOperatorsThenThePastOnes() {
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson(
                """{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]},"BIKE":{"id":"BIKE","name":"Bikes","modes":[]}}}""",
                AppNetwork::class.java,
            )
        )
        val route = koin.get<ConfigProvider>().resolve(MenuIdentifier.BOOKINGS)!!.routeInformation!!
        // The app's activities lay AppTheme over the application theme (ThemedActivity).
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(StyleIds.AppTheme) }.setup().get()
        val fragment = route.fragmentClass.java.getDeclaredConstructor().newInstance() as Fragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val bookings = fragment as IdfmBookingsFragment

        // The stub's car booked for later and the bike under way (its taxi's operator is not the network's).
        waitFor(bookings, listOf(listOf("CAR-1"), listOf("BIKE-1")))
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Cars") != null)

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Past section"))
        waitFor(bookings, listOf(listOf("CAR-0")))
    }
}
