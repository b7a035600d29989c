/*
 * Runs DefaultProductDistributionRepository against StubServer, with ProductDistributionService
 * built by sisService and wrapped in ProductDistributionRemoteDataSource. repository() loads into
 * Koin a card repository proxy that reports no card, plus the companion session built on it. It
 * then hands the same proxy and session to the repository, so reads from the card side fail and
 * only the back end's data shows. One test reads the passes through the Store with fresh, then one
 * pass by serial. The other asks for recovery and backup operations and checks how the server's
 * refusals come back as CardException, NfcException or a plain Result.Error.
 */
package ticketing3

import app.card.model.ApplicationType
import app.card.model.CardStatus
import app.card.model.ContractStatus
import app.card.model.PassesStoreKey
import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.cyririo.datasource.ProductDistributionRemoteDataSource
import app.nfc.support.NfcSupportManager
import app.services.contracts.ConnectRepository
import app.services.contracts.NfcSupportRepository
import app.ticketing.error.CardException
import app.ticketing.error.NfcException
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.`is`.android.billetique.nfc.ugapdata.services.ProductDistributionService
import com.`is`.android.logger.repositories.ISLoggerRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService

/**
 * The passes and their recovery and backup (BilletiqueModuleKt's PassRepository, DefaultProductDistributionRepository
 * over ProductDistributionRemoteDataSource) through the started app's SIS client, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProductDistributionRepositoryJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        // Port 0 gives each test a free port.
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun repository(): DefaultProductDistributionRepository {
        val koin = KoinJavaComponent.getKoin()
        val context = RuntimeEnvironment.getApplication()
        // BilletiqueModuleKt, which binds the card repository and the companion session, is out: both are given
        // here (no card: no SDK contracts) so that the SIS client resolves.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "getInfo" || method.name == "fetchContractSnapshot") Result.Error(Exception("no card")) else null
        } as NfcSupportRepository
        // One session object serves both the Koin binding and the repository, so the SIS client
        // and the repository share the same instance.
        val session = NfcSupportManager(context, NfcWalletChecker(context), PassRepositoryHolder(support), CardSupportUseCase(support))
        loadKoinModules(module {
            single { support }
            single<WatchCompanionSession> { session }
        })
        // The service as BilletiqueModuleKt builds it, on the stub server's SIS path.
        val service = server.sisService(ProductDistributionService::class.java)
        // The data source and the repository share this one logger.
        val logger = EventLoggerImpl(koin.get<ISLoggerRepository>())
        // Every ConnectRepository method returns null through this proxy.
        val connect = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectRepository::class.java)) { _, _, _ -> null } as ConnectRepository
        return DefaultProductDistributionRepository(
            ProductDistributionRemoteDataSource(service, logger, GsonFactory.createGson()), support, connect, logger, session
        )
    }

    @Test
    fun theBackEndsPassesComeAsMediaContentsAndOneCardsPassByItsSerial() = runBlocking {
        val repository = repository()

        // The key's second value is the serial of the first pass returned, and that pass is the
        // one flagged isCurrentDevice below. fresh sends the read to the server.
        val passes = repository.observePasses().fresh(PassesStoreKey("connect-1", "0A1B2C3D", null, true))
        assertTrue(passes.toString(), passes is Result.Success)
        val list = (passes as Result.Success).data
        assertEquals(listOf("0A1B2C3D", "0E4F5A6B"), list.map { it.mediaSerialNumber })
        assertEquals(listOf(true, false), list.map { it.isCurrentDevice })
        assertEquals(listOf(CardStatus.PERSONALIZED, CardStatus.BACKED_UP), list.map { it.logicalCardStatus })
        // Each pass's holderDataCommercialId is mapped to an ApplicationType, one per pass in the
        // same order.
        assertEquals(listOf(ApplicationType.SECURED_ELEMENT, ApplicationType.MY_TICKETING_ALTETRO_APP), list.map { it.holderDataCommercialId })
        assertEquals(listOf(ContractStatus.VALID, ContractStatus.EXPIRED), list.map { it.contracts.single().statusValidity })

        // Asks for 0E4F5A6B with the device serial 0A1B2C3D. The back end answers with that pass
        // and its single contract C-502.
        val pass = repository.getPasse("0E4F5A6B", "0A1B2C3D", "", null, false)
        assertEquals("C-502", (pass as Result.Success).data.contracts.single().serialNumber)
        // A card the back end does not know: its refusal code becomes the card error.
        val unknown = repository.getPasse("FFFFFFFF", "0A1B2C3D", "", null, false)
        assertTrue(unknown.toString(), (unknown as Result.Error).exception is CardException)
    }

    @Test
    fun recoveryAndBackupGiveTheOperationToWriteAndRefusalsAreErrors() = runBlocking {
        val repository = repository()

        // Recovery from 0A1B2C3D onto 0E4F5A6B with an empty JSON object. The operation id names
        // both serials in that order.
        val recovery = repository.transferPass("0A1B2C3D", "0E4F5A6B", "{}")
        assertTrue(recovery.toString(), recovery is Result.Success)
        assertEquals("recovery-0A1B2C3D-0E4F5A6B", (recovery as Result.Success).data.operationId)
        // The recovery carries exactly one pending operation, of type Reload.
        assertEquals(listOf(PendingType.Reload), recovery.data.pendingOperationTypeList)
        // The back end refuses a recovery onto the same card (409): the NFC error.
        val same = repository.transferPass("0A1B2C3D", "0A1B2C3D", "{}")
        assertTrue(same.toString(), (same as Result.Error).exception is NfcException)

        // A backup of 0E4F5A6B returns that serial as its Calypso id, with a single Sale operation
        // to write.
        val backup = repository.getPassActivation("0E4F5A6B", "{}")
        assertTrue(backup.toString(), backup is Result.Success)
        assertEquals("0E4F5A6B", (backup as Result.Success).data.calypsoId)
        assertEquals("backup-0E4F5A6B", backup.data.pendingOperation.operationId)
        assertEquals(listOf(PendingType.Sale), backup.data.pendingOperation.pendingOperationTypeList)
        // For an unknown serial only the error itself is checked, not its exception type.
        assertTrue(repository.getPassActivation("FFFFFFFF", "{}") is Result.Error)
    }
}
