/*
 * Starts the stub server and binds the account's passes together with two answering fakes. The
 * card repository fails getInfo and fetchContractSnapshot, and the companion returns a watch id.
 * RecoveryDeviceListViewModel is then taken from Koin with is_device_lost set. A coroutine in the
 * view model's scope copies each uiState into a local variable, and waitFor polls that variable
 * until a Success appears. Teardown stops the server, then Koin, then removes the Timber trees.
 */
package elviria.recovery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.answering
import server.bindPassesAndWatch
import server.waitFor

/**
 * The devices whose tickets can be brought onto a new phone (RecoveryDeviceListViewModel as the ticketing module
 * binds it), from the account's passes on the stub server: the list loads, with only devices that hold tickets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RecoveryDeviceListJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theAccountsDevicesWithTicketsAreListed() {
        // Trees are removed before the run as well as after it.
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // Each lambda returns null for every method name other than the ones it names.
        server.bindPassesAndWatch(
            answering<NfcSupportRepository> { if (it == "getInfo" || it == "fetchContractSnapshot") Result.Error(Exception("no card")) else null },
            answering<CompanionDataSource> { if (it == "fetchWatchId") Result.Success("0E4F5A6B") else null },
        )
        val viewModel = KoinJavaComponent.getKoin()
            .get<RecoveryDeviceListViewModel> { parametersOf(SavedStateHandle(mapOf("is_device_lost" to true))) }
        var shown: RecoveryDeviceListUiState = RecoveryDeviceListUiState.Loading
        // The collector keeps only the latest state in shown. It lives in viewModelScope, so it
        // ends when that scope is cancelled.
        viewModel.viewModelScope.launch { viewModel.uiState.collect { shown = it } }

        // If no Success arrives, the last state seen becomes the failure message.
        val listed = waitFor { shown as? RecoveryDeviceListUiState.Success } ?: throw AssertionError(shown.toString())
        assertEquals(true, viewModel.isDeviceLost)
        // Only devices that hold tickets are offered.
        assertTrue(listed.devices.all { it.tickets.isNotEmpty() })
    }
}
