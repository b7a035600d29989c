package createbackup

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.SavedStateHandle
import app.config3.AppScreen
import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.mobility.state.CauseCode
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import com.`is`.android.billetique.nfc.models.operations.PendingType
import java.io.IOException
import kotlinx.collections.immutable.persistentListOf
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.pointKoinComposeAtThisApp

/**
 * Backing up the tickets of a support (the view model as the ticketing module binds it): a support with an operation
 * pending shows it instead of its tickets, and writing that pending backup parks the card's contracts (a PARK
 * operation) before the backed-up card is read back. Choosing tickets opens the warning dialog, its list composed in
 * the network's theme.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CreateBackupJobTest {

    private val parked = mutableListOf<String>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aPendingBackupIsShownThenWrittenOnTheCard() {
        bindSupport()
        val koin = KoinJavaComponent.getKoin()
        koin.get<WatchCompanionSession>().removeSupport(SupportType.ESE)
        val backup = koin.get<CreateBackupViewModel> { parametersOf(SavedStateHandle()) }

        awaitState(backup) { it == TicketSaveState.HasPendingOp }
        backup.getBackupPendingAndWrite()
        // The pass read back is not served here: the backup stops at reading the current device's details.
        awaitState(backup) { it is TicketSaveState.PendingAction.LoadCurrentDeviceDetail }
        assertEquals(listOf("backup-1"), parked)
    }

    /** The card's support as the NFC SDK would answer: an initialized eSE holding a pending backup. */
    private fun bindSupport() {
        val offers = StoreBuilder.from(Fetcher.of { _: OffersStoreKey -> Result.Error(IOException("offline")) as Result<List<Offer>> }).build()
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getNfcDevices" -> Result.Success(listOf(SupportStatus(SupportType.ESE, InitState.INITIALIZED_ESE, CauseCode.NO_CAUSE, InitState.ELIGIBLE)))
                "observeSupportedCards" -> offers
                "readCardData" -> Result.Success(PendingOperation.Pending("backup-1", listOf(PendingType.Reload), null))
                "fetchContractWithRetry" -> Result.Error(IOException("no contract read"))
                "getSupportKey" -> "card-1"
                "submitOperation" -> Result.Success(Unit).also { if (args[3] == OperationType.PARK) parked += args[1] as String }
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
    }

    @Test
    fun theBackupWarningShowsItsTitleAndTheSelectedTicketsInTheNetworksTheme() {
        bindSupport()
        val restoreKoinCompose = pointKoinComposeAtThisApp()
        try {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
                it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            }.setup().get()
            val fragment = CreateBackupFragment.newInstance()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

            fragment.showWarningPV(persistentListOf())
            ShadowLooper.idleMainLooper()

            // The tickets' list is composed in InstantTheme with the activity's ComposeViewModel (its ThemeDelegate).
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(true, dialog.isShowing)
            val texts = AppScreen.views(dialog.window!!.decorView).mapNotNull { (it as? TextView)?.text?.toString() }
            assertEquals(true, activity.getString(app.resources3.R.string.bu_tcksv_tlt_01) in texts)
            assertEquals(true, AppScreen.views(dialog.window!!.decorView).filterIsInstance<ComposeView>().single().hasComposition)
        } finally {
            restoreKoinCompose()
        }
    }

    private fun awaitState(backup: CreateBackupViewModel, expected: (TicketSaveState) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!expected(backup.state.value) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(true, expected(backup.state.value))
    }
}
