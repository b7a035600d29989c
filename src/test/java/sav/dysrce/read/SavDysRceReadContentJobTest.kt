package sav.dysrce.read

import app.config3.MainApplication
import app.mobility.support.SupportType
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.sav2.SavNorreTroItem
import app.sav2.Token
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.operations.PendingType
import java.io.IOException
import java.lang.reflect.Proxy
import norretro.SavNorreTroViewModel
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.waitFor

/**
 * The after-sales read of the card (SavDysRceReadContentFragment's view model, as the ticketing module binds it; the
 * card reader goes there after reading a card for a dysfunction report or an after-sales request): it asks, through
 * PendingOperationUseCase, whether the card holds an operation left pending, which the screen then puts to the user,
 * else it goes on to save the card's tickets. (The screen itself shakes its card picture for ever, which Robolectric's
 * looper cannot idle past.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavDysRceReadContentJobTest {

    private var cardReads = 0
    private val readSupports = mutableListOf<Any?>()

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * The read content's view model over a support whose offers load as [offers] and whose card holds [onCard], made
     * after [before] ran with that support bound.
     */
    private fun afterAReadOf(offers: Result<List<Offer>>, onCard: PendingOperation, before: () -> Unit = {}): SavDysRceReadContentViewModel {
        val store = StoreBuilder.from(Fetcher.of { _: OffersStoreKey -> offers }).build()
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "readCardData" -> Result.Success(onCard).also { cardReads++; readSupports += args[0] }
                "observeSupportedCards" -> store
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        before()
        return KoinJavaComponent.getKoin().get<SavDysRceReadContentViewModel>().apply { retrievePending() }
    }

    @Test
    fun whenTheOffersCannotBeHadTheCardTellsOfTheOperationLeftPending() {
        val pending = PendingOperation.Pending("op-7", listOf(PendingType.Reload), null)
        val readContent = afterAReadOf(Result.Error(IOException("offers unavailable")), pending)

        assertEquals(pending, waitFor { readContent.pendingResultLiveData.value }?.peekContent())
        assertEquals(1, cardReads)
    }

    @Test
    fun withNothingPendingTheCardIsReadTwiceMoreBeforeTheTicketsAreSaved() {
        // The offers load, so nothing is pending at first; the two retries, a second then two apart, read the card.
        val readContent = afterAReadOf(Result.Success(emptyList()), PendingOperation.NoPending)

        assertEquals(PendingOperation.NoPending, waitFor { readContent.pendingResultLiveData.value }?.peekContent())
        assertEquals(2, cardReads)
    }

    @Test
    fun afterTheAfterSalesMenusPassTheCardReadIsOfThePass() {
        // The after-sales menu's pass (SavNorreTroFragment's "Direct item") makes the pass, the external card, the support
        // whose card the reader's after-sales requests then ask.
        val pending = PendingOperation.Pending("op-7", listOf(PendingType.Reload), null)
        var chosen: Boolean? = null
        val readContent = afterAReadOf(Result.Error(IOException("offers unavailable")), pending) {
            KoinJavaComponent.getKoin().get<SavNorreTroViewModel>()
                .onPreSelect(SavNorreTroItem(title = 0, category = Token.Pass)) { chosen = true }
            waitFor { chosen }
        }

        assertEquals(pending, waitFor { readContent.pendingResultLiveData.value }?.peekContent())
        assertEquals(listOf(SupportType.EXTERNAL_CARD), readSupports)
    }
}
