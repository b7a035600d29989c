/*
 * Robolectric tests that resolve the NL write view model from Koin against a dynamic proxy of
 * NfcSupportRepository. The proxy answers card reads with the lambda each test passes in and
 * counts them. It records the operation id of each write and answers observeSupportedCards with a
 * store whose fetch fails. viewModel() must load the proxy into Koin before fetching the view
 * model, and tearDown stops Koin between tests. waitUntil advances the main looper's clock so
 * delayed steps run without real waiting.
 */
package nl.tallalix

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus as DeliveryStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.models.operations.PendingType
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import ticketing.writeoffers.OperationStatus

/**
 * Loading the NL subscription on the support (the write view model as the ticketing module binds
 * it): the card's pending operation that the subscription left is found and written.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlWriteOfferJobTest {

    /**
     * Second argument of each executeOperation call, in call order.
     */
    private val written = mutableListOf<String>()
    /**
     * Counted after readCard returns, so a read that throws is not counted.
     */
    private var reads = 0

    @After
    fun tearDown() {
        // Drops the global Koin context and the proxy loaded into it, so the next test's
        // application starts with a fresh one.
        stopKoin()
    }

    /** The card answers each read with [readCard]; the offers can't be had while the sale is open. */
    private fun viewModel(readCard: () -> Result<PendingOperation>): NlWriteOfferViewModel {
        // Every write answers with these details; with DELIVERED, the first test expects
        // OperationStatus.DONE.
        val delivered = StifOperationDetails("card-1", emptyList(), DeliveryStatus.DELIVERED)
        val noOffers = StoreBuilder.from(
            Fetcher.of<OffersStoreKey, Result<List<Offer>>> { Result.Error(IllegalStateException("sale pending")) }
        ).build()
        // Methods are matched by name only; any other method answers null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "observeSupportedCards" -> noOffers
                "readCardData" -> readCard().also { reads++ }
                "executeOperation" -> Result.Success(delivered).also { written += args[1] as String }
                else -> null
            }
        } as NfcSupportRepository
        // Loaded before the view model is resolved, so its NfcSupportRepository is this proxy.
        loadKoinModules(module { single { support } })
        return KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle()) }
    }

    /** Lets the main looper's clock run, a second at a time, while the offers' store answers on its own threads. */
    private fun waitUntil(done: () -> Boolean) {
        // Gives up silently after 120 rounds (about 120 seconds of looper time), leaving the
        // assertions to fail.
        repeat(120) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The real sleep gives the store's own threads time to post back.
            Thread.sleep(20)
        }
    }

    @Test
    fun theSubscriptionsPendingOperationIsWrittenOnTheSupport() {
        val write = viewModel { Result.Success(PendingOperation.Pending("nl-op-7", listOf(PendingType.Sale), null)) }
        write.loadPendingOperations()
        waitUntil { write.pendingOperationEvent.value != null }
        val pending = write.pendingOperationEvent.value!!.peekContent()
        assertEquals("nl-op-7", pending.operationId)

        write.processOperation(pending.operationId)
        waitUntil { write.nextEvent.value != null }
        assertEquals(listOf("nl-op-7"), written)
        assertEquals(OperationStatus.DONE, write.operationStatus.value)
        assertNotNull(write.nextEvent.value)
        assertNull(write.retryEvent.value)
    }

    @Test
    fun aCardThatCantBeReadIsAskedFiveTimesMoreThenTheLoadFails() {
        val write = viewModel { Result.Error(IllegalStateException("card removed")) }
        write.loadPendingOperations()
        waitUntil { write.retryEvent.value != null }
        // Six reads are the first read plus five retries.
        assertEquals(6, reads)
        assertNotNull(write.retryEvent.value)
        assertNull(write.pendingOperationEvent.value)
    }
}
