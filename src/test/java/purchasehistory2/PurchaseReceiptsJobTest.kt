package purchasehistory2

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.menu.MenuIdentifier
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.pointKoinComposeAtThisApp
import server.waitFor

/**
 * My space's purchase receipts on the started app: the menu's route opens the purchase history (the view model and
 * use case the ticketing module binds), which lists the network's mobility-service purchases of the stub back end,
 * newest first, one card a purchase date.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PurchaseReceiptsJobTest {

    private var server: StubServer? = null
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        server?.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun thePurchaseReceiptsEntryListsTheNetworksPurchasesNewestFirst() {
        val stub = StubServer.start(0).also { server = it }
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", stub.baseUrl()).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        val activity = AppScreen.launch() as MainCalbeRio

        activity.openMenuItem(MenuIdentifier.PURCHASE_RECEIPTS)
        val screen = waitFor { activity.navigationController.currentFragment() as? PurchaseHistoryFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        fun texts(id: String) = AppScreen.views(screen.requireView())
            .filter { AppScreen.idName(it) == id }.map { (it as TextView).text.toString() }

        // Purchases are grouped into cards by their date and time: the stub's three purchases make three cards.
        val list = AppScreen.views(screen.requireView()).single { AppScreen.idName(it) == "listView" } as RecyclerView
        assertEquals(AppScreen.describe(activity), 3, waitFor { list.adapter?.itemCount?.takeIf { it == 3 } })
        assertEquals(listOf("Bike day pass", "Ten trips"), texts("tv_purchase_history_ticket_title").take(2))
        list.scrollToPosition(2)
        AppScreen.idle()
        assertEquals("Single trip", texts("tv_purchase_history_ticket_title").last())
    }
}
