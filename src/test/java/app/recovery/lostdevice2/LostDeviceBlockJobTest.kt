/*
 * Drives RecoveryLostDeviceBlockViewModel, taken from the application's Koin graph, through
 * blocking a lost device and restoring its tickets onto this phone. The card repository is a
 * reflection proxy answering by method name and recording what each executeOperation call writes.
 * bindPassesAndWatch binds that card together with a companion source that answers a watch id, and
 * bindBlacklisting records each blacklisting request. The test polls until the view model reaches
 * success or failure, then checks one termination of card 0A1B2C3D and exactly one write.
 */
package app.recovery.lostdevice2

import androidx.lifecycle.SavedStateHandle
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.mobility.state.CauseCode
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import app.config3.MainApplication
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.models.sav.blacklist.MediaBlacklistReason
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.answering
import server.bindBlacklisting
import server.bindPassesAndWatch
import server.waitFor

/**
 * Blocking a lost device (RecoveryLostDeviceBlockViewModel as the ticketing module binds it): its pass is read from
 * the account's passes on the stub server and, all its tickets being restorable, the device is terminated and its
 * recovery written onto this phone's card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LostDeviceBlockJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        // Stops both the server and the Koin context that MainApplication started, so the next
        // test can start its own.
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theLostDeviceIsTerminatedAndItsTicketsWrittenOntoThisPhone() {
        timber.log.Timber.uprootAll()
        // Port 0 leaves the choice of a free port to the system.
        server = StubServer.start(0)
        val written = mutableListOf<String>()
        // Methods not named in the when get null, so code reaching them sees null results.
        val card = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "readCardData" -> Result.Success(PendingOperation.NoPending)
                "readSerialNumber" -> Result.Success("{}")
                // This phone's card: the recovery's target.
                "getSupportKey" -> "0F9E8D7C"
                "observeSupportedCards" -> StoreBuilder.from(Fetcher.of { _: Any -> Result.Success(emptyList<Any>()) }).build()
                "getInfo", "fetchContractSnapshot" -> Result.Error(Exception("no card"))
                "executeOperation" -> {
                    // Records the second argument of each write, which the last assertion counts.
                    // The answer reports delivery on 0A1B2C3D, the lost device's id from the saved
                    // state.
                    written += args[1] as String
                    Result.Success(StifOperationDetails("0A1B2C3D", emptyList(), OperationStatus.DELIVERED))
                }
                else -> null
            }
        } as NfcSupportRepository
        // The companion source answers only fetchWatchId and returns null for every other method.
        server.bindPassesAndWatch(card, answering<CompanionDataSource> { if (it == "fetchWatchId") Result.Success("0E4F5A6B") else null })
        // This phone's eSE is initialised: the recovery is asked for its card.
        KoinJavaComponent.getKoin().get<WatchCompanionSession>()
            .setSupportedTypes(listOf(SupportStatus(SupportType.ESE, InitState.INITIALIZED_ESE, CauseCode.NO_CAUSE, InitState.ELIGIBLE)))
        // Filled by the bound blacklisting with each card id and reason the view model sends.
        val blacklisted = mutableListOf<Pair<String, MediaBlacklistReason>>()
        bindBlacklisting(blacklisted)
        // The saved state's support_card_id names the lost device whose pass is read from the
        // account.
        val viewModel = KoinJavaComponent.getKoin()
            .get<RecoveryLostDeviceBlockViewModel> { parametersOf(SavedStateHandle(mapOf("support_card_id" to "0A1B2C3D"))) }

        // takeIf gives null for every other state, so waitFor keeps polling until the state
        // settles on success or a failure.
        waitFor { viewModel.uiState.value.takeIf { it == RestoreState.SuccessWritingRestoration || it is RestoreState.FailedState } }
        // A FailedState would also end the wait, so this assertion is what separates success from
        // failure.
        assertEquals(RestoreState.SuccessWritingRestoration, viewModel.uiState.value)
        assertEquals(listOf("0A1B2C3D" to MediaBlacklistReason.TERMINATION), blacklisted)
        // Exactly one restoration is written onto this phone's card.
        assertEquals(1, written.size)
    }
}
