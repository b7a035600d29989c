package app.ticketing

import androidx.lifecycle.viewModelScope
import app.card.model.OsType
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.mobility.state.CauseCode
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import app.refund.model.RestoreMode
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.answering
import server.bindPassesAndWatch
import server.waitFor

/**
 * The menu's ticket management (ManageMyTicketsViewModel as the ticketing module binds it): the phone's card reports
 * its eSE initialised, so the account's passes on the stub server are read and the pass of this phone's card is shown
 * as the current device, its tickets offered for saving.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ManageMyTicketsJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun thisPhonesPassIsShownAsTheCurrentDeviceWithItsTicketsToSave() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val card = answering<NfcSupportRepository> {
            when (it) {
                "getNfcDevices" -> Result.Success(
                    listOf(SupportStatus(SupportType.ESE, InitState.INITIALIZED_ESE, CauseCode.NO_CAUSE, InitState.ELIGIBLE))
                )
                // This phone's card.
                "getSupportKey" -> "0A1B2C3D"
                "getInfo", "fetchContractSnapshot", "fetchContractWithRetry" -> Result.Error(Exception("no card"))
                else -> null
            }
        }
        server.bindPassesAndWatch(card, answering<CompanionDataSource> { if (it == "fetchWatchId") Result.Error(Exception("no watch")) else null })
        val viewModel = KoinJavaComponent.getKoin().get<ManageMyTicketsViewModel>()
        var shown: DeviceSupportState = DeviceSupportState.Loading
        viewModel.viewModelScope.launch { viewModel.getState().collect { shown = it } }

        val data = waitFor { shown.takeIf { it != DeviceSupportState.Loading } } as? DeviceSupportState.Data
            ?: throw AssertionError(shown.toString())
        assertEquals("0A1B2C3D", data.currentDevice.supportNumber)
        assertEquals(OsType.AndroidPhone, data.currentDevice.os)
        assertTrue(data.currentDevice.tickets.isNotEmpty())
        assertEquals(RestoreMode.SAVE, data.currentDevice.action)
        // This phone holds tickets: a backup is never offered for restore onto it.
        assertTrue(data.savedSupports.all { it.action == RestoreMode.EXPLAIN_IMPOSSIBLE_RESTORE })
    }
}
