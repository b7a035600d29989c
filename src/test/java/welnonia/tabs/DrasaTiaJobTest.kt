package welnonia.tabs

import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaTab
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.answering
import server.bindPassesAndWatch
import server.waitFor
import ticket.items.DeviceItem
import ticket.items.WatchLinkState

/**
 * The account's devices tab (DrasaTiaViewModel as the ticketing module binds it) over the started app's SIS
 * client against the stub server: the passes become device items with the backup count, and with no
 * registered card in the phone neither link is known.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DrasaTiaJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The stub's passes over the SIS client, with no registered card and a paired watch that is not connected. */
    private fun startTheStubsPasses() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val card = answering<NfcSupportRepository> {
            if (it == "getInfo" || it == "fetchContractSnapshot") Result.Error(Exception("no card")) else null
        }
        val watch = answering<CompanionDataSource> {
            when (it) {
                "fetchWatchId" -> Result.Success("0E4F5A6B")
                "isWatchConnected" -> false
                else -> null
            }
        }
        server.bindPassesAndWatch(card, watch)
    }

    @Test
    fun theDevicesTabShowsTheAccountsPassesAndTheBackupCount() {
        startTheStubsPasses()

        val koin = KoinJavaComponent.getKoin()
        val viewModel = koin.get<DrasaTiaViewModel>()
        var shown: TabState = TabState.Loading
        viewModel.viewModelScope.launch { viewModel.getStateFlow().collect { shown = it } }

        val data = waitFor { shown as? TabState.Data }!!
        assertEquals(DrasaTiaTab.DEVICES, data.currentTab)
        assertEquals(listOf("0A1B2C3D"), data.items.map { it.id })
        assertEquals(listOf(false), data.items.map { (it as DeviceItem).isCurrentDevice })
        assertEquals(1, data.backupCount)
        assertEquals(DeviceLinkState.NOT_INIT, data.isCurrentDeviceLinked)
        assertEquals(WatchLinkState.NOT_FOUND, data.isCurrentWatchLinked)
    }

    @Test
    fun switchingToTheBackupsTabWhileTheDevicesLoadShowsTheBackups() {
        startTheStubsPasses()

        val viewModel = KoinJavaComponent.getKoin().get<DrasaTiaViewModel>()
        val shownTabs = mutableListOf<DrasaTiaTab>()
        viewModel.viewModelScope.launch {
            viewModel.getStateFlow().collect { (it as? TabState.Data)?.let { data -> shownTabs += data.currentTab } }
        }
        // The devices tab's first load is still running when the user opens the backups tab.
        viewModel.selectTab(DrasaTiaTab.BACKUPS)

        waitFor { shownTabs.takeIf { DrasaTiaTab.BACKUPS in it } }
        // Time for the devices load, had it gone on, to answer after its backup count.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(listOf(DrasaTiaTab.BACKUPS), shownTabs)
    }

    @Test
    fun retryingOnTheBackupsTabReloadsTheBackups() {
        startTheStubsPasses()

        val viewModel = KoinJavaComponent.getKoin().get<DrasaTiaViewModel>()
        val shown = viewModel.getStateFlow()
        viewModel.selectTab(DrasaTiaTab.BACKUPS)
        waitFor { (shown.value as? TabState.Data)?.takeIf { it.currentTab == DrasaTiaTab.BACKUPS } }

        // The retry button of the tab's error view: the state goes back to loading at once.
        viewModel.retry()

        assertEquals(DrasaTiaTab.BACKUPS, waitFor { shown.value as? TabState.Data }!!.currentTab)
    }
}
