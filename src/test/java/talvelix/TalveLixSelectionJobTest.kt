/*
 * Drives TalveLixSelectionViewModel, resolved from Koin with an empty SavedStateHandle, over a
 * proxied NfcSupportRepository. The proxy answers only observeSupportedCards, returning an offers
 * store. Offers are built by parsing JSON into UnitPriceOffer with Gson. The view state is
 * collected on an unconfined scope while waitFor polls for OffersState.Data, and then every listed
 * kind and its availability is compared in order.
 */
package talvelix

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.offer.OffersStoreKey
import app.offer.TalveLix
import app.offer.UnitPriceOffer
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.google.gson.Gson
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.Config
import server.waitFor

/**
 * Choosing the kind of ticket to buy (TalveLixSelectionViewModel as the ticketing module binds it): every kind the
 * network sells, in its configured order, each marked available when the support's sales offers hold one of it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TalveLixSelectionJobTest {

    /**
     * Unconfined runs the collector on the calling thread until it first suspends. tearDown
     * cancels the scope so the collector ends with the test.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun tearDown() {
        scope.cancel()
        stopKoin()
    }

    /**
     * Builds an offer from JSON rather than a constructor. articleId and productId both take
     * productId, talveLix takes the enum's name, and the same description text is given in each of
     * the four languages.
     */
    private fun offer(productId: Int, type: TalveLix): UnitPriceOffer {
        val text = """{"longDesc":"Offer $productId","shortDesc":"","title":"Offer $productId","resources":[]}"""
        return Gson().fromJson("""{"articleId":$productId,"productId":$productId,"titleOffer":"Offer $productId","unitPrice":750,
            "talveLix":"${type.name}","description":{"fr":$text,"en":$text,"de":$text,"es":$text}}""", UnitPriceOffer::class.java)
    }

    @Test
    fun theKindsOnSaleAreListedInTheNetworksOrderWithTheMissingOnesUnavailable() {
        val offers = StoreBuilder.from(
            Fetcher.of<OffersStoreKey, Result<List<app.offer.Offer>>> {
                // The store holds two PASS offers and one UNITARY offer. PASS and UNITARY are
                // expected to be available, while DAY and PARIS_VISIT are not, and the two PASS
                // offers still give a single PASS row.
                Result.Success(listOf(offer(15, TalveLix.PASS), offer(21, TalveLix.UNITARY), offer(3, TalveLix.PASS)))
            }
        ).build()
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "observeSupportedCards") offers else null
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        val viewModel = KoinJavaComponent.getKoin().get<TalveLixSelectionViewModel> { parametersOf(SavedStateHandle()) }
        // The empty collector keeps viewState collected, so waitFor can read its current value.
        scope.launch { viewModel.viewState.collect {} }

        val state = waitFor { viewModel.viewState.value as? OffersState.Data }
        val kinds = state!!.items.map { it.type to it.available }
        // The expected order is UNITARY, DAY, PASS, PARIS_VISIT, whereas the store lists PASS
        // first, so the row order does not follow the offers' order.
        assertEquals(listOf(TalveLix.UNITARY to true, TalveLix.DAY to false, TalveLix.PASS to true, TalveLix.PARIS_VISIT to false), kinds)
        // Expected to be true here, where two of the four kinds have no offer.
        assertEquals(true, state.showCategoryNotAvailable)
    }
}
