/*
 * Runs one Robolectric UI test of the car-sharing search against a local stub server. setUp starts
 * the server, writes its base URL into the app's network preferences and redirects Koin's Compose
 * lookups, and tearDown undoes these before stopping Koin and removing Timber trees. The test
 * drives the launched activity through its navigation controller, polls with waitFor until each
 * expected fragment or view appears, then checks the texts of the results list and the items in
 * the detail screen's adapter.
 */
package app.action.handlers

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.placedetail.ItemDetailInfo
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.views.serveractionviews.commercialbranditemdetail.CommercialBrandItemDetailFragment
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.feature.modules.navigateToFragment
import app.util.ui.PriceFormatter
import com.calberio.maas.ui.form.FormFragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.serveractionviews.carvehicledetail.list.CarVehicleListFragment
import java.net.URL
import java.time.Duration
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
 * The car-sharing search in the started app: the linked car operator's details (as its services card opens them)
 * offer its car search (the back end's CarSharingFormAction); its form (FormFragment, search-car-sharing) takes the
 * rental's period and the seats wanted, and the search it sends lists the cars that fit, priced for the period; a
 * tap on a car opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp")
class CarSharingFormJobTest {

    /**
     * Created fresh for each test in setUp and stopped in tearDown; its baseUrl also builds the
     * sign-in URL the test reads.
     */
    private lateinit var server: StubServer
    /**
     * Undo callback from pointKoinComposeAtThisApp, called in tearDown before the server and Koin
     * are stopped.
     */
    private lateinit var restoreCompose: () -> Unit

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // Reset before getPreferences so the preferences are obtained anew in this test run.
        NetworkConfig.preferences = null
        // commit writes synchronously, unlike apply, so the custom address is stored before the
        // app is launched.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        restoreCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Polls read until it returns non-null or 15 seconds of wall time pass. Each round advances
     * the main looper's clock by 100 ms and sleeps 20 ms so background work can progress. It
     * returns one last read, which is null on timeout, so callers assert on the result.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 15_000
        while (read() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun theCarSearchForFourSeatsListsTheCarsWithFourSeatsPricedForTheRentalAndATappedOneOpensItsDetail() {
        // The user has linked the car operator (its sign-in code handed over).
        URL(server.baseUrl() + "networks/1/providers/CAR/oauth/token?code=c0de").readText()
        // The token request above is made before launch, so the operator is already linked on the
        // server when the app starts.
        val activity = AppScreen.launch() as MainCalbeRio
        // Sets network id 1 with a single CAR brand, matching the network in the token URL and the
        // msp id given to the fragment below.
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java))
        val navigation = activity.navigationController
        // Opens the operator's fragment directly by class name with the CAR id and name.
        navigation.navigateToFragment(
            "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment",
            bundleOf("intent-msp-id" to "CAR", "intent-msp-name" to "Cars"),
        )
        // Resolves the SEARCH label to the same localised string the screen shows, so the lookup
        // follows the app's resources.
        val search = activity.getString(analytics2.labelKeyToResId(app.action.Action.ActionLabel("SEARCH")))
        // Each assertion passes AppScreen.describe(activity) as its message, so a failure reports
        // what the screen showed at that point.
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findNode(activity, search) } != null)
        assertTrue(AppScreen.click(activity, search))

        val form = waitFor { navigation.currentFragment() as? FormFragment }
        assertTrue(AppScreen.describe(activity), form != null)
        assertTrue(AppScreen.describe(activity), waitFor { AppScreen.findView(activity, "Your rental") } != null)
        // The form's period is its shortest rental (one hour); the user asks for four seats.
        val buttons = AppScreen.views(form!!.requireView()).filterIsInstance<Button>()
        // Three taps on the + button take the seat count from one to four; single also fails the
        // test if more than one + button is present.
        repeat(3) { buttons.single { it.text == "+" }.performClick() }
        // isShown excludes a hidden button with the same text, so single matches exactly one.
        buttons.single { it.isShown && it.text == "Find a car" }.performClick()

        val results = waitFor { navigation.currentFragment() as? CarVehicleListFragment }
        assertTrue(AppScreen.describe(activity), results != null)
        // Idles again after the fragment appears so its list has rendered before its texts are
        // read in view order.
        AppScreen.idle()
        val texts = AppScreen.views(results!!.requireView()).mapNotNull { (it as? TextView)?.text?.toString() }
        // One car of each of the operator's two stations has four seats (the other model three); an hour at 4.50.
        assertEquals(listOf("Citro C1", "Car station north · 4 seats", PriceFormatter.formatPrice(450, "EUR"),
            "Citro C1", "Car station east · 4 seats", PriceFormatter.formatPrice(450, "EUR")), texts)

        // Taps the first car name in view order, which belongs to the north station's car checked
        // below.
        AppScreen.views(results.requireView()).filterIsInstance<TextView>().first { it.text == "Citro C1" }.performClick()
        val detail = waitFor { navigation.currentFragment() as? CommercialBrandItemDetailFragment }
        assertTrue(AppScreen.describe(activity), detail != null)
        val list = detail!!.requireView().findViewById<RecyclerView>(com.`is`.android.R.id.recyclerView)
        // Re-reads the adapter on each call because the differ fills its items asynchronously;
        // orEmpty covers an adapter with no list yet.
        fun items() = (list.adapter as AsyncListDifferDelegationAdapter<*>).items.orEmpty().map { it as ItemDetailInfo }
        // takeIf turns an empty list into null, so waitFor keeps polling until items arrive.
        assertTrue(AppScreen.describe(activity), waitFor { items().takeIf { it.isNotEmpty() } } != null)
        assertEquals(listOf("Citro C1" to "CAR"), items().map { it.name to it.brand.id })
        // The id prefix ties the opened detail to the north station's car rather than the east one
        // with the same name.
        assertTrue(items().single().id.startsWith("CS-north-"))
    }
}
