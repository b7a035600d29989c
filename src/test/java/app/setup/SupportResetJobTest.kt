package app.setup

import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.mobility.state.CauseCode
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.OperationType
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Resetting the ticketing support (the view model as the ticketing module binds it): an HCE support goes through
 * the wallet's explanation, an ESE support's contracts are backed up on the card (a PARK operation) and its
 * status read back before the reset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SupportResetJobTest {

    private val parked = mutableListOf<String>()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun resetOf(type: SupportType): SupportResetViewModel {
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "submitOperation" -> Result.Success(Unit).also { if (args[3] == OperationType.PARK) parked += args[1] as String }
                "getNfcDevices" -> Result.Success(listOf(SupportStatus(SupportType.ESE, InitState.NOT_INITIALIZED, CauseCode.NO_CAUSE, InitState.ELIGIBLE)))
                "fetchContractWithRetry" -> Result.Error(Exception("no card"))
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        val koin = KoinJavaComponent.getKoin()
        koin.get<WatchCompanionSession>().removeSupport(type)
        return koin.get()
    }

    @Test
    fun anHceSupportIsExplainedAndAnEseSupportBackedUpBeforeItsReset() {
        val hce = resetOf(SupportType.HCE)
        assertEquals(SetupState.WalletState.ShowExplanation, hce.uiState.value)
        // No wallet app on this device.
        hce.updateAvailability()
        assertEquals(SetupState.WalletState.CheckWalletOk, hce.uiState.value)

        val ese = resetOf(SupportType.ESE)
        ShadowLooper.idleMainLooper()
        // The card could not be read: its contracts are to be loaded again.
        awaitState(ese, SetupState.BackupState.ErrorLoadContracts)
        ese.launchWriteBackup("backup-1")
        awaitState(ese, SetupState.BackupState.GetStatusSuccess)
        assertEquals(listOf("backup-1"), parked)
    }

    private fun awaitState(reset: SupportResetViewModel, expected: SetupState) {
        val deadline = System.currentTimeMillis() + 10_000
        while (reset.uiState.value != expected && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(expected, reset.uiState.value)
    }
}
