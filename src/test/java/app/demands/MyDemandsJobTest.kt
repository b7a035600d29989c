package app.demands

import analytics.FeedbackTracker
import android.os.Looper
import app.demand.Demand
import app.services.contracts.CaseRepository
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import com.calberio.core.utilities.result.Result
import nfc.ugapdomain.usecases.GetMyDemandsForTabUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.collections.immutable.toImmutableList
import java.io.IOException
import java.util.Date

/**
 * My demands (menu entry MY_DEMANDS): the user's after-sales demands, the ongoing ones on the
 * first tab and the closed ones on the second; a failed load tells a missing connection apart.
 */
@RunWith(RobolectricTestRunner::class)
class MyDemandsJobTest {

    /** The user's cases as the server lists them: answers [answer] and counts the fetches. */
    private class Cases(val answer: () -> Result<List<Demand>>) : CaseRepository {
        var fetches = 0
        private val store = StoreBuilder.from(Fetcher.of { _: Unit -> fetches++; answer() }).build()
        override fun getCaseList(): Store<Unit, Result<List<Demand>>> = store
        override suspend fun getCaseDetail(caseNumber: Int): Result<app.domain.Demand> = error("not read by the list")
    }

    private fun demand(id: Int, status: DemandStatus) =
        Demand(id, Date(id * 1000L), DemandType.LOST, status, app.demand.isActive(status))

    private fun viewModel(cases: Cases) =
        MyDemandsViewModel(GetMyDemandsForTabUseCase(cases), FeedbackTracker(null, null, null, null, null, null, null, null))

    /** The screen's state once it is [expected], or the last one seen after ten seconds (a loaded machine is slow). */
    private fun MyDemandsViewModel.awaitState(expected: UiState): UiState {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (observeUiState().value == expected) return expected
            Thread.sleep(10)
        }
        return observeUiState().value
    }

    private fun shown(vararg ids: Int) = UiState.Data(ids.map { id -> demands.first { it.id == id } }.toImmutableList())

    private val demands = listOf(
        demand(1, DemandStatus.NEW),
        demand(2, DemandStatus.CLOSED_TREATED),
        demand(3, DemandStatus.WAITING_CUSTOMER),
        demand(4, DemandStatus.REDIRECTED),
    )

    @Test
    fun ongoingTabListsTheOpenDemandsAndPastTabTheClosedOnes() {
        val cases = Cases { Result.Success(demands) }
        val viewModel = viewModel(cases)

        assertEquals(MyDemandsTab.ONGOING, viewModel.observeSelectedTab().value)
        assertEquals(shown(1, 3), viewModel.awaitState(shown(1, 3)))

        viewModel.onTabSelected(MyDemandsTab.PAST)
        assertEquals(shown(2, 4), viewModel.awaitState(shown(2, 4)))
        // The second tab reads the list already fetched.
        assertEquals(1, cases.fetches)
    }

    @Test
    fun aFailedLoadTellsNoConnectionApartAndReloadFetchesAgain() {
        var failure: Throwable = IOException("offline")
        val cases = Cases { Result.Error(failure) }
        val viewModel = viewModel(cases)

        assertEquals(UiState.Error(isNoNetwork = true), viewModel.awaitState(UiState.Error(isNoNetwork = true)))

        failure = IllegalStateException("server")
        viewModel.reload()
        assertEquals(UiState.Error(isNoNetwork = false), viewModel.awaitState(UiState.Error(isNoNetwork = false)))
        assertEquals(2, cases.fetches)
    }
}
