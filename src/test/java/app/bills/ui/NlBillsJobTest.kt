package app.bills.ui

import app.config3.MainApplication
import billing.BillStatus2
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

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
        server.signInWithMobilityAccount(connectId)
        return KoinJavaComponent.getKoin().get()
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
