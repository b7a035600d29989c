/*
 * Builds GetDrasaTiaUseCase from the started app's Koin graph after swapping in three definitions:
 * a pass repository wired to the stub server's SIS service, a companion source that reports a
 * watch serial, and a connect id provider fed by an optional signed-in user. passesOf does the
 * wiring, and answer waits on the use case's store flow for the first data or error response. The
 * tests read all passes and one filtered operation, and check the error when no user gives a store
 * key.
 */
package nfc.ugapdomain.usecases

import app.card.model.CardStatus
import app.card.model.Operation
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.cyririo.datasource.ProductDistributionRemoteDataSource
import app.services.contracts.ConnectRepository
import app.services.contracts.NfcSupportRepository
import app.services.contracts.PassRepository
import app.userinfo.consent.UserFlowSource
import com.`is`.android.billetique.nfc.ugapdata.services.ProductDistributionService
import com.`is`.android.logger.repositories.ISLoggerRepository
import com.calberio.core.utilities.result.Result
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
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
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signedInUser
import server.sisService
import ticketing3.DefaultProductDistributionRepository

/**
 * The account's passes as the ticket management and device screens read them (GetDrasaTiaUseCase and its store key
 * source NfcSessionFacade, as the ticketing back end's module binds them), over the started app's SIS client against
 * the stub server. No card is initialised here; the paired watch's card is this device's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class GetDrasaTiaJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Each call loads these modules again, so the definitions from the latest call are the ones
     * resolved.
     */
    private fun passesOf(connectId: String?): GetDrasaTiaUseCase {
        val koin = KoinJavaComponent.getKoin()
        val service = server.sisService(ProductDistributionService::class.java)
        val logger = EventLoggerImpl(koin.get<ISLoggerRepository>())
        // No card: the card library answers nothing, so no SDK contracts are read.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "getInfo" || method.name == "fetchContractSnapshot") Result.Error(Exception("no card")) else null
        } as NfcSupportRepository
        // Every ConnectRepository call returns null.
        val connect = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectRepository::class.java)) { _, _, _ -> null } as ConnectRepository
        // The last koin.get() is resolved by its parameter type from the app's graph.
        val passes = DefaultProductDistributionRepository(
            ProductDistributionRemoteDataSource(service, logger, GsonFactory.createGson()), support, connect, logger, koin.get()
        )
        // The paired watch's card.
        val watch = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CompanionDataSource::class.java)) { _, method, _ ->
            if (method.name == "fetchWatchId") Result.Success("0E4F5A6B") else null
        } as CompanionDataSource
        // A null connectId means no user, and the flow given to UserFlowSource then emits nothing.
        val user = connectId?.let {
            signedInUser(it)
        }
        loadKoinModules(module {
            single<PassRepository> { passes }
            single { watch }
            // Declared as a factory, so each resolution builds a new ConnectIdProvider over this
            // user flow.
            factory { ConnectIdProvider(UserFlowSource { if (user == null) emptyFlow() else flowOf(user) }) }
        })
        // Resolved by return type from the graph that now holds the three definitions above.
        return koin.get()
    }

    private fun GetDrasaTiaUseCase.answer(operation: Operation?) = runBlocking {
        // The store flow may emit other responses first, such as loading; first suspends until a
        // data or error response arrives.
        getDrasaTia(operation).first { it is StoreReadResponse.Data || it is StoreReadResponse.Error }
    }

    @Test
    fun theAccountsPassesComeWithThisDevicesOneAndEachOperationSelectsItsOwn() {
        val passes = passesOf("connect-ada")

        val all = (passes.answer(null).requireData() as Result.Success).data
        // These are the serials the stub server lists, in its order.
        assertEquals(listOf("0A1B2C3D", "0E4F5A6B"), all.map { it.mediaSerialNumber })
        // The watch's card, known from the store key, is this device's.
        assertEquals(listOf(false, true), all.map { it.isCurrentDevice })
        // Backing up lists the backed-up pass only.
        val backups = (passes.answer(Operation.MyBackUps).requireData() as Result.Success).data
        // The backups operation keeps only the backed-up pass.
        assertEquals(listOf(CardStatus.BACKED_UP), backups.map { it.logicalCardStatus })
    }

    @Test
    fun signedOutThereIsNoStoreKeyAndTheAnswerIsAnError() {
        val answer = passesOf(null).answer(Operation.MyDevices)
        // With no user there is no store key, and the store answers with an exception error. The
        // response text is the assertion message, to help diagnose a failure.
        assertTrue(answer.toString(), answer is StoreReadResponse.Error.Exception)
    }
}
