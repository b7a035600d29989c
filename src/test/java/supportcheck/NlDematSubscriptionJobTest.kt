/*
 * Drives NlDematSubscriptionViewModel, resolved from Koin, over a proxied NfcSupportRepository
 * whose card content, pending-operation read and offers store are all set up by stateOn. stateOn
 * collects uiState in the view model's scope and pumps the main looper. It stops when a state
 * other than LoadingState arrives or 20 seconds pass, and returns the last state seen. The
 * contractReads counter records how often the contract fetch ran, so each test can check whether
 * the card's contracts were read at all.
 */
package supportcheck

import app.calypso.ContractEventsInfo
import app.calypso.HolderInfos
import app.calypso.SupportContent
import app.config3.MainApplication
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.operations.PendingType
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Date
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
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
import org.robolectric.shadows.ShadowLooper

/**
 * The demat subscription screen's view model as the ticketing module binds it: an operation
 * pending on the card is shown instead of the card's contracts; with none, the contracts read are shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlDematSubscriptionJobTest {

    /**
     * The proxy increments this on each fetchContractWithRetry call. JUnit builds a new test
     * instance for each test, so every test starts at zero.
     */
    private var contractReads = 0

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The view model over a card that holds no contract and has [pending] (or nothing) pending; its offers load. */
    private fun stateOn(pending: PendingOperation?): SubscriptionState {
        // ContractEventsInfo has three empty lists, so the card holds no contract and a ready
        // screen is expected to show an empty list.
        val content = SupportContent("card-1", ContractEventsInfo(emptyList(), emptyList(), emptyList(), HolderInfos("Jane", Date()), Date()))
        // The offers store depends on pending: with nothing pending it yields an empty list, and
        // with an operation pending it fails with an IOException.
        val offers = StoreBuilder.from(Fetcher.of { _: OffersStoreKey ->
            if (pending == null) Result.Success(emptyList<Offer>()) else Result.Error(IOException("offline"))
        }).build()
        // readCardData reports the given operation, or PendingOperation.NoPending when pending is
        // null. observeSupportedCards returns the offers store, and every other method returns
        // null.
        val card = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "fetchContractWithRetry" -> Result.Success(content).also { contractReads++ }
                "readCardData" -> Result.Success(pending ?: PendingOperation.NoPending)
                "observeSupportedCards" -> offers
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { card } })
        val viewModel = KoinJavaComponent.getKoin().get<NlDematSubscriptionViewModel>()
        // shown starts at LoadingState, the value the loop below waits to leave.
        var shown: SubscriptionState = SubscriptionState.LoadingState
        // Collecting in viewModelScope keeps uiState active while the loop drives the main looper;
        // the job is cancelled before returning so the collection stops.
        val screen = viewModel.viewModelScope.launch { viewModel.uiState.collect { shown = it } }
        val until = System.currentTimeMillis() + 20_000
        while (shown == SubscriptionState.LoadingState && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        screen.cancel()
        return shown
    }

    @Test
    fun aPendingOperationHidesTheCardsContracts() {
        assertEquals(SubscriptionState.PendingOperationState, stateOn(PendingOperation.Pending("op-1", listOf(PendingType.Reload), null)))
        // Zero reads: with an operation pending, the contract fetch is expected never to run.
        assertEquals(0, contractReads)
    }

    @Test
    fun aCardWithNothingPendingShowsItsContracts() {
        assertEquals(SubscriptionState.ReadyState(emptyList()), stateOn(null))
        // Exactly one read is expected when nothing is pending, and the empty card gives an empty
        // ReadyState.
        assertEquals(1, contractReads)
    }
}
