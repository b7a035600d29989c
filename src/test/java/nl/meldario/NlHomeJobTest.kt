package nl.meldario

import androidx.lifecycle.SavedStateHandle
import app.alerts2.UnpaidBill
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
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.sisService
import ticketing3.DefaultMobilityAccountRepository

/**
 * The NL home (NlHomeViewModel as the ticketing module binds it), over the SIS client against the stub server: the
 * month's charges of the user's contract, its alerts, and the menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlHomeJobTest {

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

    private fun homeOf(connectId: String): NlHomeViewModel {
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
            null, connectId, null, "Lovelace", "Ada", null, "ada@example.org", null, null, null, false, emptyList(),
            true, true, false, false, sigReference = null,
        )
        loadKoinModules(module {
            single<ConnectRepository> { accounts }
            single<SubscriptionRepository> { contracts }
            // The signed-in user, as the account's user source gives it to the connect-id providers.
            factory<UserFlowSource> { UserFlowSource { flowOf(user) } }
        })
        runBlocking {
            koin.get<TokenDataSource>()
                .storeUserToken(CachedUser("token-ada", "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
        }
        return koin.get { parametersOf(SavedStateHandle()) }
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
    fun theHomeShowsTheMonthsChargesTheContractsAlertsAndTheMenu() {
        val home = homeOf("connect-ada")

        // The month's charges: what the journeys cost, less the part above the monthly cap.
        val charges = waitFor { home.contractFlowState.value as? NlChargesState.Success }!!.charges
        assertEquals(charges.journeyTotalAmount - charges.cappingTotalAmount, charges.totalAmount)
        assertTrue(charges.totalAmount <= 8640)
        // The account's failed bill is an unpaid-bill alert.
        val alerts = waitFor { home.alertStateFlow.value as? HomeAlertsState.Data }!!.alerts
        assertTrue(alerts.toString(), alerts.any { it is UnpaidBill })
        assertEquals(categories, home.overflowMenuItems.value.map { it.category })
    }

    @Test
    fun anAccountWithoutContractHasNoChargesAndNoAlerts() {
        val home = homeOf("connect-nobody")

        assertEquals(NlChargesState.Error, waitFor { home.contractFlowState.value.takeIf { it == NlChargesState.Error } })
        assertEquals(HomeAlertsState.Data(emptyList()), waitFor { home.alertStateFlow.value as? HomeAlertsState.Data })
    }
}
