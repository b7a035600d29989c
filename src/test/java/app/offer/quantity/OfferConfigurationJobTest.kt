/*
 * The real application's Koin graph is pointed at the stub server through the custom-address
 * preference, with network id 1 as the current network. A unit-price offer is placed in
 * OfferSession, then OfferConfigurationViewModel is fetched from Koin and polled until it reaches
 * LoadedState. The loaded offer and its information rows are then checked.
 */
package app.offer.quantity

import android.os.Looper
import app.checkout.Offer
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.nfc.support.OfferSession
import app.offer.UnitPriceOffer
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer

/**
 * Configuring the offer chosen in the list (OfferConfigurationViewModel as the ticketing module binds it): the
 * offer as a product to configure, with its "good to know" rows from the tickets' configuration on the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OfferConfigurationJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theChosenTicketIsConfiguredWithItsInformationRows() {
        server = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the stub's URL is stored before anything network-related
        // is fetched from Koin.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
        val text = """{"longDesc":"One trip","shortDesc":"","title":"Ticket","resources":[]}"""
        // The same description is given in four languages, so the offer has text in any of them.
        val ticket = Gson().fromJson("""{"articleId":9,"productId":21,"titleOffer":"Ticket","unitPrice":210,"talveLix":"UNITARY",
            "counter":{"max":10,"min":1,"step":1},"description":{"fr":$text,"en":$text,"de":$text,"es":$text}}""",
            UnitPriceOffer::class.java)
        // The offer is in the shared session before the view model is obtained.
        koin.get<OfferSession>().setOfferItem(ticket)

        val viewModel = koin.get<OfferConfigurationViewModel>()
        var tries = 0
        // Up to 150 rounds: each advances the main looper's clock by 100 ms and then sleeps 20 ms
        // for background work. The post-increment stops the loop after the 150th wait.
        while (viewModel.viewState.value !is TicketOfferState.LoadedState && tries++ < 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val state = viewModel.viewState.value
        // The message shows the last state if loading never finished.
        assertTrue(state.toString(), state is TicketOfferState.LoadedState)
        val loaded = state as TicketOfferState.LoadedState
        // A counted ticket is configured by its quantity, from the counter's minimum.
        assertEquals(1, (loaded.offer as Offer.OfferUnit).selectedQuantity)
        // These titles come from the tickets' configuration served by the stub.
        assertEquals(listOf("Validity", "Connections"), loaded.ticketInformation.map { it.title })
    }
}
