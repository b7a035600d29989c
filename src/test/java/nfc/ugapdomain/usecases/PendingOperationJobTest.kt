/*
 * Builds a fake NfcSupportRepository as a dynamic proxy and loads it into Koin, then resolves the
 * real GetPendingOperationUseCase and HasPendingOperationUseCase. The proxy's readCardData hands
 * out a fixed sequence of results, and the shared reads counter records how many card reads each
 * call made. Each test must call card() before resolving a use case, so that the use case picks up
 * the proxy. The assertions then fix three things: when the offers check takes the place of a card
 * read, how many retries run, and that a failed read is passed straight through.
 */
package nfc.ugapdomain.usecases

import app.config3.MainApplication
import app.mobility.support.SupportType
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.operations.PendingType
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import retry.RetryPolicy

/**
 * The pending operation of a support, read before each card write (GetPendingOperationUseCase and
 * HasPendingOperationUseCase as the ticketing back end's module binds them), over a card whose
 * answers each test gives in turn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PendingOperationJobTest {

    /**
     * The pending operation the card reports; when a card answers with it, the use cases are
     * expected to return it unchanged.
     */
    private val pending = PendingOperation.Pending("op-1", listOf(PendingType.Reload), null)
    /**
     * card() does not reset this counter, so a test that binds a second card sets it back to 0
     * first.
     */
    private var reads = 0

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Binds a support whose card answers [answers] in turn (the last one again after) and whose offers load or fail. */
    private fun card(vararg answers: Result<PendingOperation>, offersLoad: Boolean = false) {
        // The fetcher answers every key with an empty offer list when offersLoad is set, and with
        // an IOException error otherwise.
        val offers = StoreBuilder.from(Fetcher.of { _: OffersStoreKey ->
            if (offersLoad) Result.Success(emptyList<Offer>()) else Result.Error(IOException("offline"))
        }).build()
        // The answer index is capped at the last answer: with (NoPending, pending), read 1 gets
        // NoPending and reads 2 onwards get pending. Any other method returns null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "readCardData" -> answers[minOf(reads++, answers.size - 1)]
                "observeSupportedCards" -> offers
                else -> null
            }
        } as NfcSupportRepository
        // Binds the proxy as the NfcSupportRepository single, which the use cases resolved after
        // this line receive.
        loadKoinModules(module { single { support } })
    }

    /**
     * RetryPolicy is given `retries` and a zero delay; the counts asserted below show `retries`
     * extra reads after the first attempt.
     */
    private fun getPending(skipGetOffer: Boolean, retries: Int = 2) = runBlocking {
        KoinJavaComponent.getKoin().get<GetPendingOperationUseCase>()
            .getPendingOperationWithRetry(SupportType.EXTERNAL_CARD, skipGetOffer, retryOnNoPending = RetryPolicy(retries, 0L))
    }

    @Test
    fun aPendingOperationOnTheCardIsFoundAtOnce() {
        card(Result.Success(pending))
        // HasPendingOperationUseCase is called as a function and reduces the pending result to
        // true.
        val has = runBlocking { KoinJavaComponent.getKoin().get<HasPendingOperationUseCase>()(SupportType.EXTERNAL_CARD, skipGetOffer = true) }
        assertEquals(Result.Success(true), has)
        assertEquals(1, reads)
    }

    @Test
    fun nothingPendingIsReadAgainUntilTheRetriesRunOutOrAnOperationShows() {
        // Read 1 gives NoPending, so one retry runs; read 2 gives the operation, and the retries
        // stop there.
        card(Result.Success(PendingOperation.NoPending), Result.Success(pending))
        assertEquals(Result.Success(pending), getPending(skipGetOffer = true))
        assertEquals(2, reads)

        reads = 0
        // The card only ever answers NoPending, so with 2 retries: 1 first read + 2 retries = 3
        // reads, and NoPending is returned.
        card(Result.Success(PendingOperation.NoPending))
        assertEquals(Result.Success(PendingOperation.NoPending), getPending(skipGetOffer = true))
        assertEquals(3, reads)
    }

    @Test
    fun loadedOffersMeanNothingPendingAndOnlyTheRetriesReadTheCard() {
        // With the offers loaded, the first attempt counts as nothing pending without a card read;
        // the single retry's read then finds the operation, so reads is 1.
        card(Result.Success(pending), offersLoad = true)
        assertEquals(Result.Success(pending), getPending(skipGetOffer = false))
        assertEquals(1, reads)

        // Offers that fail to load send the first attempt to the card.
        reads = 0
        // With the offers failing and no retries, the one card read comes from the first attempt.
        card(Result.Success(pending), offersLoad = false)
        assertEquals(Result.Success(pending), getPending(skipGetOffer = false, retries = 0))
        assertEquals(1, reads)
    }

    @Test
    fun aFailedReadEndsTheRetriesAndHasPendingPassesItOn() {
        // The failure is expected back as the same instance after one read: an error ends the
        // retries, even though 2 are allowed.
        val failure = Result.Error(IOException("card removed"))
        card(failure)
        assertEquals(failure, getPending(skipGetOffer = true))
        assertEquals(1, reads)
        val has = runBlocking { KoinJavaComponent.getKoin().get<HasPendingOperationUseCase>()(SupportType.EXTERNAL_CARD, skipGetOffer = true) }
        assertTrue(has is Result.Error)
    }
}
