/*
 * Starts its own StubServer, stores its URL in the app's custom-address preference and starts the
 * app's providers before Koin is used. It sets a current network whose layouts list map tab names,
 * takes ObvoVelViewModel from Koin and polls its data for the cards of the NETWORK_MAPS widget. A
 * second network and a fetchData call then check that the cards are rebuilt.
 */
package app.calranex

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.layout2.WidgetType
import app.ui.widgets.ObvoVelViewModel
import app.widgets.WidgetItems
import bravonor.NetworkMapWidget
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/**
 * The home's network maps widget, from the started app's Koin: one card per map tab the network names (its own network
 * tab and unknown names left out, the last card marked last), rebuilt when the home fetches again after the network changed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NetworkMapsWidgetJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Port 0 lets the server take any free port; baseUrl then reports it.
        server = StubServer.start(0)
        // commit writes the preference at once, so the address is stored before the app reads it.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // As the app's process starts: WorkManager, which the home's saved journeys widget asks for, is initialized
        AppScreen.startProviders()
    }

    @After
    fun tearDown() {
        server.stop()
        // Koin is stopped so that the next test's application can start it again; Timber trees
        // planted by the app are removed too.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun useNetworkWithMaps(vararg tabs: String) {
        // Each name is quoted and comma-joined: ("A", "B") gives "A","B", the inside of the JSON
        // array.
        val names = tabs.joinToString(",") { "\"$it\"" }
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "layouts": {"networkMapsTabNames": [$names]}}""", AppNetwork::class.java)
        )
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so that posted work runs. If
     * the count is never reached it returns the last list it saw, so the assertion shows what was
     * there.
     */
    private fun networkMapCards(viewModel: ObvoVelViewModel, count: Int): List<NetworkMapWidget> {
        var cards: List<NetworkMapWidget> = emptyList()
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Takes the widget pair typed NETWORK_MAPS, flattens the items of its WidgetItems and
            // keeps only NetworkMapWidget; a missing widget gives an empty list.
            cards = viewModel.data.value.firstOrNull { it.first?.type == WidgetType.NETWORK_MAPS }?.second
                ?.filterIsInstance<WidgetItems>()?.flatMap { it.items }?.filterIsInstance<NetworkMapWidget>().orEmpty()
            if (cards.size == count) break
            Thread.sleep(20)
        }
        return cards
    }

    @Test
    fun theHomeShowsOneCardPerNetworkMapAndFollowsTheNetwork() {
        // Of these four names only SCHEMATIC and LOCAL give cards, so two are awaited.
        useNetworkWithMaps("SCHEMATIC", "NETWORK", "ELSEWHERE", "LOCAL")
        val viewModel = KoinJavaComponent.getKoin().get<ObvoVelViewModel> { parametersOf(SavedStateHandle()) }

        val cards = networkMapCards(viewModel, 2)
        assertEquals(
            listOf(app.resources6.StringIds2.networkMapSchematicTitle, app.resources6.StringIds2.networkMapLocalTitle),
            cards.map { it.titleRes })
        // Only the final card is marked last.
        assertEquals(listOf(false, true), cards.map { it.isLast })

        useNetworkWithMaps("REGIONAL")
        // A changed network alone is not asserted to change the cards; the refetch is what
        // rebuilds them.
        viewModel.fetchData()
        val updated = networkMapCards(viewModel, 1)
        assertEquals(listOf(app.resources6.StringIds2.networkMapRegionalTitle), updated.map { it.titleRes })
        // A single card is also the last one.
        assertEquals(true, updated.single().isLast)
    }
}
