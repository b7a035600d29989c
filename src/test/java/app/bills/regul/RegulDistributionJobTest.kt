/*
 * Builds a RegulDistributionViewModel from Koin for an account signed in on the stub server. The
 * NFC support repository is replaced by a proxy that returns a chosen card-read result and an
 * offers Store that always fails. The tests then wait on the view model's LiveData events. One
 * test sees a pending reload lead to a write offer; the other sees a failed card read stop at the
 * pending-fetch event.
 */
package app.bills.regul

import app.config3.MainApplication
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.operations.PendingType
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * An unpaid bill's regularisation (RegulDistributionViewModel as the ticketing back end's module binds it): Ada's
 * contract from the stub server, then the card's pending operation decides what she is offered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RegulDistributionJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    /**
     * Order matters here: the sign-in and the cache clear happen on the server before the view
     * model is resolved. The proxy is registered before get(), so the view model is built with it.
     */
    private fun regulOf(connectId: String, card: Result<PendingOperation>): RegulDistributionViewModel {
        server.signInWithMobilityAccount(connectId).clearSubscriptionCache(31)
        // The cast widens Result.Error to Result<List<Offer>>, the value type the Store has to
        // produce; every fetch fails with the same IOException.
        val offers = StoreBuilder.from(Fetcher.of { _: OffersStoreKey -> Result.Error(IOException("offline")) as Result<List<Offer>> }).build()
        // A java.lang.reflect.Proxy implements NfcSupportRepository at runtime. readCardData
        // returns the given card result, and observeSupportedCards returns the offline Store.
        // Every other method returns null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "readCardData" -> card
                "observeSupportedCards" -> offers
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        // The type argument of get() is inferred from the function's return type,
        // RegulDistributionViewModel.
        return KoinJavaComponent.getKoin().get()
    }

    @Test
    fun aPendingRegularisationOnTheCardIsOfferedForWritingOnceTheContractIsFetched() {
        val regul = regulOf("connect-ada", Result.Success(PendingOperation.Pending("op-1", listOf(PendingType.Reload), null)))

        assertTrue(waitFor { regul.contractFetchEvent.value } != null)
        // Contract 31 pays with an active payment mean: not blocked.
        assertEquals(false, waitFor { regul.writeOfferEvent.value }!!.peekContent())
        assertNull(regul.cancelledEvent.value)
    }

    @Test
    fun aFailedCardReadAsksForARetry() {
        val regul = regulOf("connect-ada", Result.Error(IOException("card lost")))
        // When the card read fails, the pending-fetch event is set and no write offer follows.
        assertTrue(waitFor { regul.pendingFetchEvent.value } != null)
        assertNull(regul.writeOfferEvent.value)
    }
}
