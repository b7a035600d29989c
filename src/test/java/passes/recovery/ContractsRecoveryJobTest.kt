package passes.recovery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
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
import server.bindPassesAndWatch
import server.waitFor

/**
 * The contracts of another device offered for recovery onto this phone (ContractsRecoveryViewModel as the
 * ticketing module binds it), over the started app's SIS client against the stub server: with nothing pending
 * on the phone's card, the device's pass is read back and shown for confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ContractsRecoveryJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theOtherDevicesPassIsOfferedForRecovery() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // The phone's card: nothing pending, its serial number readable.
        val card = answering<NfcSupportRepository> {
            when (it) {
                "readCardData" -> Result.Success(PendingOperation.NoPending)
                "readSerialNumber" -> Result.Success("{}")
                "getSupportKey" -> "0A1B2C3D"
                "observeSupportedCards" -> StoreBuilder.from(Fetcher.of { _: Any -> Result.Success(emptyList<Any>()) }).build()
                "getInfo", "fetchContractSnapshot" -> Result.Error(Exception("no card"))
                else -> null
            }
        }
        server.bindPassesAndWatch(card, answering<CompanionDataSource> { if (it == "fetchWatchId") Result.Success("0E4F5A6B") else null })

        val koin = KoinJavaComponent.getKoin()
        val viewModel = koin.get<ContractsRecoveryViewModel> { parametersOf(SavedStateHandle(mapOf("device_id" to "0A1B2C3D"))) }
        var shown: ContractsRecoveryState = ContractsRecoveryState.Unknown
        viewModel.viewModelScope.launch { viewModel.state.collect { shown = it } }

        val offered = waitFor { shown as? ContractsRecoveryState.WaitingConfirmation } ?: throw AssertionError(shown.toString())
        assertEquals("0A1B2C3D", offered.data.passe.id)
        assertEquals(true, offered.data.isCurrentSupportEmpty)
    }
}
