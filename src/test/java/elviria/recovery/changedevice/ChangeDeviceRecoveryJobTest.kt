/*
 * Fakes this phone's card with a Proxy over NfcSupportRepository and binds it with the stub
 * server's passes and a companion that answers with a watch id. The Proxy records the second
 * argument of each executeOperation call. The eSE is marked initialised in WatchCompanionSession,
 * and blacklist calls are recorded. ElviRiaRecoveryViewModel is then taken for card 0A1B2C3D and
 * its state collected. The test waits for the device's tickets, calls blacklistDevice, and waits
 * for either Success or a recovery failure. It expects one TERMINATION entry for the old card and
 * exactly one written operation.
 */
package elviria.recovery.changedevice

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.launch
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
 * Changing phone (ElviRiaRecoveryViewModel as the ticketing module binds it): the old device's tickets are read
 * from the account's passes on the stub server, then the old device is terminated and its recovery written onto
 * this phone's card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChangeDeviceRecoveryJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theOldDevicesTicketsAreShownThenRecoveredOntoThisPhone() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val written = mutableListOf<String>()
        // The proxy dispatches on the method name only. Every method not named below returns null.
        val card = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "readCardData" -> Result.Success(PendingOperation.NoPending)
                "readSerialNumber" -> Result.Success("{}")
                // This phone's card: the recovery's target.
                "getSupportKey" -> "0F9E8D7C"
                "observeSupportedCards" -> StoreBuilder.from(Fetcher.of { _: Any -> Result.Success(emptyList<Any>()) }).build()
                "getInfo", "fetchContractSnapshot" -> Result.Error(Exception("no card"))
                "executeOperation" -> {
                    // The second argument is recorded as a String. Only the number of calls is
                    // asserted, not the content.
                    written += args[1] as String
                    // The returned details carry the card number 0A1B2C3D and the DELIVERED
                    // status.
                    Result.Success(StifOperationDetails("0A1B2C3D", emptyList(), OperationStatus.DELIVERED))
                }
                else -> null
            }
        } as NfcSupportRepository
        // Unlike the device-list test, the card here is the recording proxy rather than an
        // answering fake.
        server.bindPassesAndWatch(card, answering<CompanionDataSource> { if (it == "fetchWatchId") Result.Success("0E4F5A6B") else null })
        // This phone's eSE is initialised: the recovery is asked for its card.
        KoinJavaComponent.getKoin().get<WatchCompanionSession>()
            .setSupportedTypes(listOf(SupportStatus(SupportType.ESE, InitState.INITIALIZED_ESE, CauseCode.NO_CAUSE, InitState.ELIGIBLE)))
        // Filled through bindBlacklisting with number and reason pairs. The assertion below
        // expects exactly one pair.
        val blacklisted = mutableListOf<Pair<String, MediaBlacklistReason>>()
        bindBlacklisting(blacklisted)
        // support_card_id names the old device whose tickets are shown and then terminated.
        val viewModel = KoinJavaComponent.getKoin()
            .get<ElviRiaRecoveryViewModel> { parametersOf(SavedStateHandle(mapOf("support_card_id" to "0A1B2C3D"))) }
        var shown: ChangeDeviceState = ChangeDeviceState.Loading
        viewModel.viewModelScope.launch { viewModel.state.collect { shown = it } }

        // If the tickets state never appears, the last state seen becomes the failure message.
        val tickets = waitFor { shown as? ChangeDeviceState.DeviceTicketsState } ?: throw AssertionError(shown.toString())
        assertEquals("0A1B2C3D", tickets.device.supportNumber)

        // The wait accepts Success or RecoveryFailureState, so a failure also ends it. The
        // equality check after it then tells the two apart.
        viewModel.blacklistDevice("0A1B2C3D")
        waitFor { (shown as? ChangeDeviceState.Success) ?: (shown as? ChangeDeviceState.RecoveryFailureState) }
        assertEquals(ChangeDeviceState.Success, shown)
        assertEquals(listOf("0A1B2C3D" to MediaBlacklistReason.TERMINATION), blacklisted)
        // A count of one means the recovery was written exactly once.
        assertEquals(1, written.size)
    }
}
