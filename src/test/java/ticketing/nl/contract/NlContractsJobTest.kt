package ticketing.nl.contract

import app.alerts2.InvalidSoldeNix
import app.alerts2.SuspendedUnpaidContract
import app.alerts2.createAlertDelegate
import app.config3.MainApplication
import contract.nl.SubscriptionStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * The user's NL contracts (WelsaRenListViewModel and WelsaRenViewModel as the ticketing module binds them), over the
 * SIS client against the stub server: the list, choosing a contract, and that contract shown with its alerts (the rows
 * bound as ContractFragment binds them).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlContractsJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        server.signInWithMobilityAccount("connect-ada")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theListShowsTheContractsNewestFirstAndTheChosenOneOpensWithItsAlerts() {
        val koin = KoinJavaComponent.getKoin()
        val list = koin.get<WelsaRenListViewModel>()

        val shown = waitFor { list.state.value as? WelsaRenListState.Data }!!.contracts
        assertEquals(listOf(32, 31), shown.map { it.id })
        assertEquals(SubscriptionStatus.SUSPENDED, shown.first().contractStatus)

        // Choosing contract 32 makes it the current one (a sync runs, as none was current).
        list.onClickContract(32)
        assertEquals(true, waitFor { list.selectionResult.value }?.peekContent())

        val detail = koin.get<WelsaRenViewModel>()
        detail.getContract()
        assertEquals(32, waitFor { detail.contract.value }?.contractId)
        // Suspended for an unpaid bill, with an invalid payment mean: both alerts.
        val alerts = waitFor { detail.contractsResult.value }!!.peekContent()
        assertTrue(alerts.toString(), alerts.any { it is SuspendedUnpaidContract })
        assertTrue(alerts.toString(), alerts.any { it is InvalidSoldeNix })

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        val adapter = createAlertDelegate {}
        val rows = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(rows)
        adapter.items = alerts
        ShadowLooper.idleMainLooper()
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        assertEquals(alerts.size, rows.childCount)
    }
}
