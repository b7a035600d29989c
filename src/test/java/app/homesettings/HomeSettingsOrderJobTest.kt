/*
 * Drives the home-card order screen's view model against a stub server. The test points the app's
 * custom address preference at the server and selects network 1, then reads the six cards the view
 * model lists. It swaps two cards and hides one, and waits after each change until
 * HomeSettingsRepository has stored it. Each wait keeps the next step from racing the asynchronous
 * write. At the end the view model is looked up from Koin again and must list the same seven
 * entries.
 */
package app.homesettings

import app.config3.MainApplication
import app.config3.NetworkConfig
import app.layout2.WidgetType
import app.ui.list.ListItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.waitFor
import transport.home.HomeSettingsRepository

/**
 * The home settings (the order screen's view model, as the home module binds it): the home's cards from the
 * network's layout on the stub server, reordered and hidden by the user, and read back in that state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeSettingsOrderJobTest {

    /**
     * Nullable so that tearDown can skip stopping a server that was never started.
     */
    private var server: StubServer? = null
    private val koin get() = KoinJavaComponent.getKoin()

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's application start its own context, and uprooting
        // Timber trees keeps logging trees from carrying over between tests.
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Waits until the list holds exactly size entries, because it fills asynchronously and an
     * earlier, shorter list would be misread. Enabled cards map to their id, disabled ones to
     * "hidden " plus the id, and the divider to "-".
     */
    private fun BottomSheetSettingsViewModel.cards(size: Int): List<String> =
        waitFor { getItems().value?.takeIf { it.size == size } }!!.map {
            when (it) {
                is ListItem.EnabledItem -> it.id
                is ListItem.DisabledItem -> "hidden " + it.id
                is ListItem.DividerItem -> "-"
            }
        }

    @Test
    fun movedAndHiddenCardsKeepTheirPlaceWhenTheSettingsOpenAgain() {
        val app = RuntimeEnvironment.getApplication()
        server = StubServer.start(0)
        // The address must be stored before the network is selected and before any view model is
        // built, so that the layout is fetched from the stub server.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))

        val settings = koin.get<BottomSheetSettingsViewModel>()
        // The network's layout order with all six cards enabled, so no divider appears yet.
        assertEquals(listOf("FAVOURITE_PLACES", "RECENT_ROADMAP", "SAVED_ROADMAPS_V2", "FAVOURITE_SCHEDULES", "NEWS_FEED", "NETWORK_MAPS"), settings.cards(6))
        // The required card cannot be removed.
        assertFalse((settings.getItems().value!!.first() as ListItem.EnabledItem).canBeRemoved)

        val stored = koin.get<HomeSettingsRepository>()
        // Swaps positions 1 and 2, so RECENT_ROADMAP and SAVED_ROADMAPS_V2 trade places.
        settings.swapEnabledItems(1, 2)
        // Waits until the stored order has SAVED_ROADMAPS_V2 at index 1 before the next change is
        // made.
        waitFor { runBlocking { stored.getHomeCards() }?.keys?.toList()?.takeIf { it.getOrNull(1) == WidgetType.SAVED_ROADMAPS_V2 } }
        // After the swap, index 4 is still NEWS_FEED. Clicking it hides the card, which moves it
        // below a new divider and grows the list from 6 to 7 entries.
        settings.onItemClicked(settings.getItems().value!![4], app)
        val moved = listOf("FAVOURITE_PLACES", "SAVED_ROADMAPS_V2", "RECENT_ROADMAP", "FAVOURITE_SCHEDULES", "NETWORK_MAPS", "-", "hidden NEWS_FEED")
        assertEquals(moved, settings.cards(7))
        // Waits until the repository stores NEWS_FEED as false, meaning hidden.
        waitFor { runBlocking { stored.getHomeCards() }?.takeIf { it[WidgetType.NEWS_FEED] == false } }

        // A second lookup of the view model from Koin must show the stored order and the hidden
        // card.
        assertEquals(moved, koin.get<BottomSheetSettingsViewModel>().cards(7))
    }
}
