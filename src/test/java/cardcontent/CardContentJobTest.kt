/*
 * Each test builds the view model through Koin after loading two bindings of its own. One is a
 * proxy repository that answers the pass read by method name. The other is an error handler that
 * is the test's own ErrorStateViewModel, so posted errors can be read back. fetchContracts does
 * its work asynchronously, so each test then polls with awaitSettled, running the Robolectric main
 * looper, until the state or error it waits for shows up, and only then asserts.
 */
package cardcontent

import androidx.lifecycle.SavedStateHandle
import app.calypso.ContractEventsInfo
import app.calypso.HolderInfos
import app.calypso.SupportContent
import app.config3.MainApplication
import app.nfc.support.SdkErrorHandler
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import cardstate.CardContentState
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.`is`.android.billetique.nfc.models.status.FailureCode
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Date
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The card content screen's view model as the app's Koin modules build it: it reads the pass (a
 * card whose content and pending operation each test gives) and shows its content, or posts the
 * expired-environment error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CardContentJobTest {

    /**
     * Bound as the view model's SdkErrorHandler by the factory below. The factory returns this
     * same instance each time, so the test reads exactly the errors the view model posts.
     */
    private val errorChannel = app.nfc.support.ErrorStateViewModel()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Shifts now by whole days and keeps the time of day. Negative days go into the past.
     */
    private fun daysFromNow(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DATE, days) }.time

    /** A pass with no ticket, held by Jane, whose environment ends at [end], with an operation pending. */
    private fun openOn(end: Date): CardContentViewModel {
        val content = SupportContent("pass-1", ContractEventsInfo(emptyList(), emptyList(), emptyList(), HolderInfos("Jane", Date()), end))
        // The fetcher always returns an error result, so any offer lookup through this store fails
        // instead of producing offers.
        val offers = StoreBuilder.from(Fetcher.of { _: OffersStoreKey -> Result.Error(IOException("offline")) as Result<List<Offer>> }).build()
        // A dynamic proxy answers the three methods the view model calls here. Every other method
        // returns null.
        val card = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "fetchContractWithRetry" -> Result.Success(content)
                "readCardData" -> Result.Success(PendingOperation.Pending("op-1", listOf(PendingType.Reload), null))
                "observeSupportedCards" -> offers
                else -> null
            }
        } as NfcSupportRepository
        // Loaded on top of the app's modules, so the view model receives this repository and this
        // error handler.
        loadKoinModules(module {
            single { card }
            factory<SdkErrorHandler> { errorChannel }
        })
        // The view model takes a SavedStateHandle as its Koin parameter. An empty one gives it no
        // saved state.
        return KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle()) }
    }

    private fun CardContentViewModel.awaitSettled(done: () -> Boolean) {
        // Polls for up to ten seconds, running queued main-thread tasks and sleeping 20 ms between
        // checks. On timeout it returns without failing, and the assertions that follow report the
        // problem.
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aReadPassShowsItsHolderExpiryAndPendingOperation() {
        val end = daysFromNow(30)
        val viewModel = openOn(end)
        viewModel.fetchContracts()
        viewModel.awaitSettled { viewModel.transferState.value is CardContentState.Content }

        val content = viewModel.transferState.value as CardContentState.Content
        assertEquals("Jane", content.holderInfos?.holderProfileName)
        assertEquals(end, content.expirationDate)
        assertTrue(content.hasPending)
        assertTrue(content.tickets.isEmpty())
        // Thirty days ahead is within two months: the screen warns that the pass expires soon.
        assertTrue(content.isExpirationSoon)
    }

    @Test
    fun aPassWhoseEnvironmentEndedYesterdayShowsTheExpiredErrorAndNoContent() {
        val viewModel = openOn(daysFromNow(-1))
        viewModel.fetchContracts()
        viewModel.awaitSettled { errorChannel.errorEvents.value != null }

        assertEquals(FailureCode.CARD_ENVIRONMENT_EXPIRED, errorChannel.errorEvents.value?.peekContent()?.failure)
        // The state stays Loading: the expired-environment error is posted instead of content, not
        // alongside it.
        assertEquals(CardContentState.Loading, viewModel.transferState.value)
    }
}
