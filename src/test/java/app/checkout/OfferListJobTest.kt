/*
 * Loads one marketing type's offers through the view model that Koin builds, with the card support
 * replaced by a dynamic proxy. The proxy's observeSupportedCards returns a Store5 store whose
 * fetcher records each key and yields three fixed offers of two types. The test asks for the PASS
 * type and pumps the main looper until the state is loaded. It then checks which titles are kept,
 * their order and that one fetch was made.
 */
package app.checkout

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.offer.OffersStoreKey
import app.config3.MainApplication
import app.offer.TalveLix
import app.offer.UnitPriceOffer
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The offers of one marketing type (OfferViewModel as the ticketing module binds it): the support's sales offers,
 * kept to the chosen type and put in the network's order of passes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OfferListJobTest {

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's application start it again instead of finding the
        // replaced support still bound.
        stopKoin()
    }

    /**
     * The offer is built from JSON with Gson, the same way server data is read; the description is
     * repeated under four language keys.
     */
    private fun offer(productId: Int, title: String, type: TalveLix): UnitPriceOffer {
        val text = """{"longDesc":"$title","shortDesc":"","title":"$title","resources":[]}"""
        val json = """{"articleId":$productId,"productId":$productId,"titleOffer":"$title","unitPrice":750,
            "talveLix":"${type.name}","description":{"fr":$text,"en":$text,"de":$text,"es":$text}}"""
        return Gson().fromJson(json, UnitPriceOffer::class.java)
    }

    @Test
    fun theSupportsPassesAreShownInTheNetworksOrderAndOtherTypesLeftOut() {
        val asked = mutableListOf<OffersStoreKey>()
        val offers = StoreBuilder.from(
            Fetcher.of<OffersStoreKey, Result<List<app.offer.Offer>>> { key ->
                asked += key
                Result.Success(listOf(offer(3, "Year pass", TalveLix.PASS), offer(20491, "Single ticket", TalveLix.UNITARY),
                    offer(15, "Month pass", TalveLix.PASS)))
            }
        ).build()
        // Every other method of the proxy answers null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "observeSupportedCards") offers else null
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        // parametersOf hands the saved-state handle to the view model's definition; the type is
        // stored under the key the view model reads.
        val viewModel = KoinJavaComponent.getKoin().get<OfferViewModel> {
            parametersOf(SavedStateHandle(mapOf("PRODUCT_MARKETING_TYPE" to TalveLix.PASS)))
        }

        viewModel.loadOffers()
        var tries = 0
        // The wait is bounded: up to 150 rounds, each advancing the looper clock by 100 ms and
        // sleeping 20 ms so background work can post its result.
        while (viewModel.uiState.value !is CheckoutState.LoadedState && tries++ < 150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val state = viewModel.uiState.value
        assertTrue(state.toString(), state is CheckoutState.LoadedState.DataWithoutUserContracts)
        // The month pass (15) comes before the year pass (3), as the network lists its passes; the ticket is left out.
        assertEquals(listOf("Month pass", "Year pass"), (state as CheckoutState.LoadedState).items.map { it.title })
        // The whole load made a single fetch from the store.
        assertEquals(1, asked.size)
    }
}
