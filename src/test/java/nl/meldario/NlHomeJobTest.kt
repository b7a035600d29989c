package nl.meldario

import androidx.lifecycle.SavedStateHandle
import app.alerts2.UnpaidBill
import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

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
        server.signInWithMobilityAccount(connectId)
        return KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle()) }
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
