/*
 * Checks that hiding a home-settings card ends in exactly one Batch event. The test points the
 * app's network config at a stub server and sets a current network with no brands. It then waits
 * for the settings view model's items, clicks the last enabled card and compares Batch's tracked
 * events before and after the click.
 */
package app.batch2

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.homesettings.BottomSheetSettingsViewModel
import app.ui.list.ListItem
import com.batch.android.Batch
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.waitFor

/**
 * The analytics tracker hands the app's events to the Batch collector that the feature registry
 * loads (batch_core): hiding a card in the home settings reaches the Batch SDK as its event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BatchCollectorJobTest {

    /**
     * Stays null until the test starts the server, so the safe call in tearDown does nothing when
     * the test fails before that point.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        // The Koin context comes from the MainApplication set in @Config, and it is global;
        // stopping it lets the next test's application start its own.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun hidingAHomeCardSendsItsEventToBatch() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        // Gives the network manager a current network, id 1 with an empty brand map, before the
        // settings view model is resolved.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        val settings = koin.get<BottomSheetSettingsViewModel>()
        // waitFor polls until the items are loaded; the last enabled card is taken, and !! fails
        // the test if there is none.
        val card = waitFor { settings.getItems().value?.lastOrNull { it is ListItem.EnabledItem } }!!
        // The earlier size is kept so that drop(before) compares only the events the click added.
        val before = Batch.getTrackedEvents().size

        settings.onItemClicked(card, app)

        assertEquals(listOf("home_shutter_disable_widgets"), Batch.getTrackedEvents().drop(before))
    }
}
