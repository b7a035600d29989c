/*
 * Resolves the real MyDemandsViewModel and DemandDetailsViewModel from the application's Koin,
 * with a CaseRepository backed by a stub back end. A case list or detail request therefore goes
 * from the view model through DefaultMyDemandsRepository and MyDemandsRemoteDataSource to
 * AfterSalesService on the stub server. A token stored with storeSignedInToken decides whether the
 * server answers or refuses. Each test gets a new server on a free port, and tearDown stops both
 * the server and Koin so that the next test starts clean.
 */
package app.demands

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.cyririo.datasource.MyDemandsRemoteDataSource
import app.services.contracts.CaseRepository
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import com.`is`.android.billetique.nfc.ugapdata.services.AfterSalesService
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService
import server.signIn
import server.storeSignedInToken
import ticketing3.DefaultMyDemandsRepository

/**
 * My demands (menu entry MY_DEMANDS) as the started app binds it: the view model reads the signed-in
 * user's cases from the back end (the stub server) and splits them into the ongoing and past tabs;
 * a case opens with its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MyDemandsServerJobTest {

    /**
     * Set in setUp before each test and stopped in tearDown; the repository built in setUp holds a
     * service bound to this server's address.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // Removes trees left by an earlier test before this one logs anything.
        timber.log.Timber.uprootAll()
        // Port 0 lets the system pick a free port; sisService then takes its address from this
        // server.
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        // The cases' service as sisModule builds it, on the stub server's SIS path instead of the fixed sis_url port.
        val service = server.sisService(AfterSalesService::class.java)
        // Registers the repository in the running application's Koin, so view models resolved
        // later in the test read cases from the stub server.
        loadKoinModules(module { single<CaseRepository> { DefaultMyDemandsRepository(MyDemandsRemoteDataSource(service)) } })
    }

    @After
    fun tearDown() {
        // The server stops before Koin, and stopKoin lets the next test's application start a
        // fresh Koin.
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Polls at most 1500 times with 10 ms sleeps (at least 15 s), idling the main looper each
     * round. If done never holds, it returns the last state so the assertion shows what was seen.
     */
    private fun MyDemandsViewModel.awaitState(done: (UiState) -> Boolean): UiState {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(observeUiState().value)) return observeUiState().value
            Thread.sleep(10)
        }
        return observeUiState().value
    }

    /**
     * Returns null for any state that is not Data, so a list comparison fails on Error or loading
     * instead of throwing.
     */
    private fun UiState.ids() = (this as? UiState.Data)?.items?.map { it.id }

    @Test
    fun aSignedInUserSeesTheirOpenCaseThenTheClosedOne() {
        // The stub server issues the token, and storing it makes the later requests count as the
        // signed-in user's.
        storeSignedInToken(server.signIn())
        val viewModel = KoinJavaComponent.getKoin().get<MyDemandsViewModel>()

        // The stub's ongoing list for this user holds the single case 102.
        assertEquals(listOf(102), viewModel.awaitState { it is UiState.Data }.ids())
        viewModel.onTabSelected(MyDemandsTab.PAST)
        // The test waits for exactly [101] because, right after the tab changes, the state can
        // still hold the ongoing tab's [102].
        assertEquals(listOf(101), viewModel.awaitState { it.ids() == listOf(101) }.ids())
    }

    @Test
    fun signedOutTheServerRefusesAndTheScreenShowsTheError() {
        // No token is stored here, so the stub refuses the request and the state is expected to
        // reach Error.
        val viewModel = KoinJavaComponent.getKoin().get<MyDemandsViewModel>()
        assertTrue(viewModel.awaitState { it is UiState.Error } is UiState.Error)
    }

    @Test
    fun aCaseOpensWithItsDetailsAndACaseTheUserLacksShowsTheError() {
        storeSignedInToken(server.signIn())
        fun open(caseNumber: Int): DetailDemandState {
            // parametersOf hands the SavedStateHandle to the view model's Koin definition, which
            // supplies the case number.
            val viewModel = KoinJavaComponent.getKoin()
                .get<DemandDetailsViewModel> { parametersOf(SavedStateHandle(mapOf("case_number" to caseNumber))) }
            repeat(1500) {
                shadowOf(Looper.getMainLooper()).idle()
                if (!viewModel.demandDetailsState.value.loading) return viewModel.demandDetailsState.value
                Thread.sleep(10)
            }
            return viewModel.demandDetailsState.value
        }

        val shown = open(102)
        assertEquals(102, shown.demand?.caseNumber)
        assertEquals(DemandStatus.NEW, shown.demand?.status)
        // Case 7 does not belong to the signed-in user; the expected state has only error set and
        // every other field at its default.
        assertEquals(DetailDemandState(error = true), open(7))
    }
}
