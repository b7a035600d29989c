package app.bills.ui

import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.token.CachedUser
import app.token.TokenDataSource
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import app.welsaren.repository.WelsaRenRepositoryImpl
import billing.BillStatus2
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The bills tab of the NL space (NlBillsViewModel as the ticketing module binds it), over the SIS client against the
 * stub server: the months from the contract's start to now, the month of a bill showing it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlBillsJobTest {

    private lateinit var server: StubServer
    private val defaultTimeZone = java.util.TimeZone.getDefault()

    @Before
    fun setUp() {
        // The contract's dates are Paris times (its activation, 1 September 00:00 +02:00, is 31 August in UTC).
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Paris"))
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
        java.util.TimeZone.setDefault(defaultTimeZone)
    }

    private fun billsOf(connectId: String): NlBillsViewModel {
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
        return koin.get()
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
    fun theBillsTabListsTheMonthsSinceTheContractStartWithTheBillInItsMonth() {
        val viewModel = billsOf("connect-ada")
        viewModel.loadBills(false)

        val items = waitFor { viewModel.bills.value }!!
        assertEquals(BillListItem.YearItem(YearMonth.now().year.toString()), items.first())
        // The contract started on 1 September 2026, Paris time: no month before it (in this machine's zone) is listed.
        val months = items.filterIsInstance<BillListItem.BillsOfMonthItem>()
        assertEquals(listOf(YearMonth.of(2026, 11)), months.map { it.yearMonth })
        val start = YearMonth.from(ZonedDateTime.parse("2026-09-01T00:00+02:00").withZoneSameInstant(ZoneId.systemDefault()))
        assertEquals("${start.monthValue}${start.year}", (items.last() as BillListItem.EmptyMonthItem).id)
        // The month's one bill: selected, its price shown on the month, failed so unpaid.
        val november = months.single()
        assertEquals(8640, november.displayPrice)
        assertEquals(BillStatus2.UNPAID, november.status)
        val bill = november.billsByType.single().bills.single()
        assertEquals("F-2026-31", bill.invoiceReference)
        assertTrue(bill.isSingleBill && bill.isSelected)
    }

    @Test
    fun anUnfoldedMonthStaysConsultedWhenTheTabOpensAgain() {
        val first = billsOf("connect-ada")
        first.loadBills(false)
        val november = waitFor { first.bills.value }!!.filterIsInstance<BillListItem.BillsOfMonthItem>().single()
        assertFalse(november.isConsulted)

        first.toggleMonthExpanded(november)
        val unfolded = first.bills.value!!.filterIsInstance<BillListItem.BillsOfMonthItem>().single()
        assertTrue(unfolded.isUnfolded && unfolded.isConsulted)

        val again = KoinJavaComponent.getKoin().get<NlBillsViewModel>()
        again.loadBills(false)
        val reopened = waitFor { again.bills.value }!!.filterIsInstance<BillListItem.BillsOfMonthItem>().single()
        assertTrue(reopened.isConsulted)
        assertFalse(reopened.isUnfolded)
    }

    @Test
    fun anAccountTheBackEndLacksShowsTheErrorRow() {
        val viewModel = billsOf("connect-nobody")
        viewModel.loadBills(false)

        assertEquals(listOf(BillListItem.ErrorItem()), waitFor { viewModel.bills.value })
    }
}
