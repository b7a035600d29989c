/*
 * Binds a Proxy NfcSupportRepository whose supported-cards store fails on every fetch and whose
 * card reports a pending operation named card-op. It takes ElviRiaRecoverySavedDeviceViewModel for
 * card 0A1B2C3D from Koin and records every emitted RecoveryState in order. The test first waits
 * for a RequestingRecovery error with nothing written. It then calls sendRecoveryCancelled and
 * waits for Success with card-op written. Its own waitFor runs the main looper until idle between
 * polls, and teardown only stops Koin.
 */
package elviria.recovery.saveddevice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.config3.MainApplication
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import java.io.IOException
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch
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
 * The saved device's tickets brought back onto this phone (ElviRiaRecoverySavedDeviceViewModel as the ticketing
 * module binds it): with no initialised card in the phone the recovery request fails for that card; going on from
 * there writes the operation already pending on the card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavedDeviceRecoveryJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aFailedRequestKeepsTheCardAndGoingOnWritesThePendingOperation() {
        val written = mutableListOf<String>()
        // One store instance is shared across calls, and its fetcher returns an IOException error
        // each time.
        val offers = StoreBuilder.from(Fetcher.of { _: Any -> Result.Error(IOException("offline")) }).build()
        // The proxy dispatches on the method name only. Any other method returns null.
        val card = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "observeSupportedCards" -> offers
                "readCardData" -> Result.Success(PendingOperation.Pending("card-op", emptyList(), null))
                "executeOperation" -> {
                    // Each executeOperation records its second argument, so the list shows which
                    // operation reached the card.
                    written += args[1] as String
                    Result.Success(StifOperationDetails("0A1B2C3D", emptyList(), OperationStatus.DELIVERED))
                }
                else -> null
            }
        } as NfcSupportRepository
        // The cast above makes this single's type NfcSupportRepository.
        loadKoinModules(module { single { card } })
        val viewModel = KoinJavaComponent.getKoin()
            .get<ElviRiaRecoverySavedDeviceViewModel> { parametersOf(SavedStateHandle(mapOf("support_card_id" to "0A1B2C3D"))) }
        // Every state is kept rather than only the latest, so last() gives the current state and
        // earlier states remain available.
        val shown = mutableListOf<RecoveryState>()
        viewModel.viewModelScope.launch { viewModel.recoveryFlow.collect { shown += it } }

        // Before the first emission the list is empty, and last() throws NoSuchElementException.
        // The local waitFor treats that as not done yet.
        waitFor { shown.last() is RecoveryState.RecoveryError }
        // The cast fails the test if the error is any RecoveryError other than RequestingRecovery.
        val failed = shown.last() as RecoveryState.RecoveryError.RequestingRecovery
        assertEquals("0A1B2C3D", failed.cardId)
        // Nothing is written while the request has failed.
        assertTrue(written.isEmpty())

        // After the error, this call leads to the pending card-op being written. Success is
        // checked through the state and through the single recorded value.
        viewModel.sendRecoveryCancelled()
        waitFor { shown.last() == RecoveryState.Success }

        assertEquals(RecoveryState.Success, shown.last())
        assertEquals(listOf("card-op"), written)
    }

    /**
     * Polls every 20 ms for at most 20 seconds, running the main looper until idle each round so
     * that work queued on the main thread can go on. On timeout it returns silently, and the
     * assertions after it then fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while ((shownIsEmpty(done)) && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * Returns true while the condition is unmet. Both false from done and a NoSuchElementException
     * from last() on an empty list count as not yet.
     */
    private fun shownIsEmpty(done: () -> Boolean) = try { !done() } catch (e: NoSuchElementException) { true }
}
