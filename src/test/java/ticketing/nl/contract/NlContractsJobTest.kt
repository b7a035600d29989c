package ticketing.nl.contract

import app.alerts2.InvalidSoldeNix
import app.alerts2.SuspendedUnpaidContract
import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.token.CachedUser
import app.token.TokenDataSource
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import app.welsaren.repository.WelsaRenRepositoryImpl
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import contract.nl.SubscriptionStatus
import kotlinx.coroutines.Dispatchers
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.sisService
import ticketing3.DefaultMobilityAccountRepository

/**
 * The user's NL contracts (WelsaRenListViewModel and WelsaRenViewModel as the ticketing module binds them), over the
 * SIS client against the stub server: the list, choosing a contract, and that contract shown with its alerts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlContractsJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        val contracts = WelsaRenRepositoryImpl(server.sisService(WelsaRenService::class.java), EventLoggerImpl(koin.get()))
        val accounts = DefaultMobilityAccountRepository(
            mobilityAccountService = server.sisService(MobilityAccountService::class.java),
            subscriptionService = contracts,
            ticketingLogger = EventLoggerImpl(koin.get()),
            gson = GsonFactory.createGson(),
            coroutinesDispatcherProvider = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.IO),
            guid = server.baseUrl() + "sis/",
        )
        val user = IdfmUser(
            null, "connect-ada", null, "Lovelace", "Ada", null, "ada@example.org", null, null, null, false, emptyList(),
            true, true, false, false, sigReference = null,
        )
        loadKoinModules(module {
            single<ConnectRepository> { accounts }
            single<SubscriptionRepository> { contracts }
            factory<UserFlowSource> { UserFlowSource { flowOf(user) } }
        })
        runBlocking {
            koin.get<TokenDataSource>()
                .storeUserToken(CachedUser("token-ada", "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
        }
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun <T> waitFor(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (read() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return read()
    }

    @Test
    fun theListShowsTheContractsNewestFirstAndTheChosenOneOpensWithItsAlerts() {
        val koin = KoinJavaComponent.getKoin()
        val list = koin.get<WelsaRenListViewModel>()

        val shown = waitFor { list.state.value as? WelsaRenListState.Data }!!.contracts
        assertEquals(listOf(32, 31), shown.map { it.id })
        assertEquals(SubscriptionStatus.SUSPENDED, shown.first().contractStatus)

        // Choosing the older-listed contract 32 makes it the current one (a sync runs, as none was current).
        list.onClickContract(32)
        assertEquals(true, waitFor { list.selectionResult.value }?.peekContent())

        val detail = koin.get<WelsaRenViewModel>()
        detail.getContract()
        assertEquals(32, waitFor { detail.contract.value }?.contractId)
        // Suspended for an unpaid bill, with an invalid payment mean: both alerts.
        val alerts = waitFor { detail.contractsResult.value }!!.peekContent()
        assertTrue(alerts.toString(), alerts.any { it is SuspendedUnpaidContract })
        assertTrue(alerts.toString(), alerts.any { it is InvalidSoldeNix })
    }
}
