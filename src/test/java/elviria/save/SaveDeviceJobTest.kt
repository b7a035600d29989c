/*
 * Starts the stub server and binds its passes with a Proxy NfcSupportRepository and a companion
 * whose fetchWatchId fails. The Proxy's support key is 0E4F5A6B, and it records each
 * submitOperation value. ElviRiaSaveDeviceViewModel is then taken for card 0A1B2C3D and its state
 * collected into a local variable. The test waits for Loaded, calls startBackup, and waits for
 * Success or Error. It expects Success and a single submitted value built from this phone's key.
 */
package elviria.save

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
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
import server.bindPassesAndWatch
import server.waitFor

/**
 * Saving a device's tickets to a backup (ElviRiaSaveDeviceViewModel as the ticketing module binds it), against the
 * account's passes on the stub server: the device's tickets are loaded, then the backup the back end prepares for
 * this phone's card is written on it and read back as backed up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SaveDeviceJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theDevicesTicketsAreShownThenBackedUpFromThisPhone() {
        // Trees are removed before the run as well as after it.
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val parked = mutableListOf<String>()
        // submitOperation succeeds and records its second argument. executeOperation is not named,
        // so here it returns null. Any other unnamed method also returns null.
        val card = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "readCardData" -> Result.Success(PendingOperation.NoPending)
                "readSerialNumber" -> Result.Success("{}")
                // This phone's card, which the back end then knows as backed up.
                "getSupportKey" -> "0E4F5A6B"
                "observeSupportedCards" -> StoreBuilder.from(Fetcher.of { _: Any -> Result.Success(emptyList<Any>()) }).build()
                "getInfo", "fetchContractSnapshot" -> Result.Error(Exception("no card"))
                "submitOperation" -> Result.Success(Unit).also { parked += args[1] as String }
                else -> null
            }
        } as NfcSupportRepository
        // The companion fails fetchWatchId, so no watch id comes from it here.
        server.bindPassesAndWatch(card, answering<CompanionDataSource> { if (it == "fetchWatchId") Result.Error(Exception("no watch")) else null })
        val viewModel = KoinJavaComponent.getKoin()
            .get<ElviRiaSaveDeviceViewModel> { parametersOf(SavedStateHandle(mapOf("arg_support_card_id" to "0A1B2C3D"))) }
        var shown: ElviRiaSaveDeviceState = ElviRiaSaveDeviceState.Loading
        viewModel.viewModelScope.launch { viewModel.state.collect { shown = it } }

        // Loaded must be reached before startBackup is called. Otherwise the last state seen
        // becomes the failure message.
        waitFor { shown as? ElviRiaSaveDeviceState.Loaded } ?: throw AssertionError(shown.toString())

        viewModel.startBackup()
        // Either outcome ends the wait, so an Error is caught by the class check below rather than
        // by a timeout.
        waitFor { (shown as? ElviRiaSaveDeviceState.Success) ?: (shown as? ElviRiaSaveDeviceState.Error) }
        // The comparison is by class, so any Success instance passes.
        assertEquals(ElviRiaSaveDeviceState.Success::class, shown::class)
        // The recorded value is "backup-" followed by the phone's support key from getSupportKey,
        // not the 0A1B2C3D card id.
        assertEquals(listOf("backup-0E4F5A6B"), parked)
    }
}
