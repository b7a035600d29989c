package nfc.ugapdomain.usecases

import android.os.Looper
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.mobility.support.SupportContact
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.answering
import server.bindPassesAndWatch

/**
 * The passes' backups and recovery as the ticketing module binds them (backup count, pass detail, restore,
 * backup and recovery requests), over the started app's SIS client against the stub server. The paired watch
 * (firmware "0E4F5A6B", an empty card dump) is the recovery's target.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PassRecoveryJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // No card in the phone; its last read pending operation is "card-op".
        val card = answering<NfcSupportRepository> {
            when (it) {
                "readCardData" -> Result.Success(PendingOperation.Pending("card-op", emptyList(), null))
                // Its card id, and no offer to send its card image with.
                "getSupportKey" -> "0A1B2C3D"
                "observeSupportedCards" -> StoreBuilder.from(Fetcher.of { _: Any -> Result.Success(emptyList<Any>()) }).build()
                "getInfo", "fetchContractSnapshot" -> Result.Error(Exception("no card"))
                else -> null
            }
        }
        val watch = answering<CompanionDataSource> {
            when (it) {
                "fetchWatchId", "fetchFirmwareVersion" -> Result.Success("0E4F5A6B")
                "fetchWatchToken" -> "{}"
                else -> null
            }
        }
        server.bindPassesAndWatch(card, watch)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private inline fun <reified T : Any> koin(): T = KoinJavaComponent.getKoin().get()

    // The network headers are read through the main looper, which the test thread runs.
    private fun <T> run(command: suspend () -> T): T {
        val answer = CoroutineScope(Dispatchers.IO).async { command() }
        val deadline = System.currentTimeMillis() + 20_000
        while (!answer.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("OPT_IN_USAGE")
        return answer.getCompleted()
    }

    @Test
    fun aPassIsCountedReadRestoredAndRecoveredOntoTheWatch() {
        assertEquals(1, run { koin<GetBackupCountUseCase>().countBackups(includeIphone = true) })

        val detail = koin<GetPassDetailUseCase>()
        assertEquals("0A1B2C3D", (run { detail.getPassDetail("0A1B2C3D") } as Result.Success).data.mediaSerialNumber)
        assertEquals("0E4F5A6B", (run { detail.getPassDetail("0E4F5A6B", fromCache = true) } as Result.Success).data.mediaSerialNumber)
        // A card the cached passes do not hold is an error, not a pass.
        assertTrue(run { detail.getPassDetail("FFFFFFFF", fromCache = true) } is Result.Error)

        val restored = run { koin<RestorePassDetailUseCase>().restorePassDetail("0A1B2C3D", SupportContact.WATCH) }
        assertEquals("0A1B2C3D", (restored as Result.Success).data.mediaSerialNumber)

        val recovery = run { koin<CardSupportDelegate>().fetchSupportOperation("0A1B2C3D", SupportContact.WATCH) }
        assertEquals("recovery-0A1B2C3D-0E4F5A6B", (recovery as Result.Success).data.operationId)
    }

    @Test
    fun thePhonesPassIsBackedUpWithTheWatchsCardDump() {
        val backup = run { koin<RequestBackupUseCase>().requestBackup(isWatchMode = true) }
        val operation = (backup as Result.Success).data
        assertEquals("0A1B2C3D", operation.calypsoId)
        assertEquals("backup-0A1B2C3D", operation.pendingOperation.operationId)
    }

    @Test
    fun aRefusedRecoveryFallsBackToThePendingOperationReadFromTheCard() {
        val recovery = run { koin<CardSupportDelegate>().fetchSupportOperation("FFFFFFFF", SupportContact.WATCH) }
        assertEquals("card-op", (recovery as Result.Success).data.operationId)
    }
}
