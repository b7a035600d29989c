package app.services.contracts

import app.demand.Demand
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.Store

/**
 * Repository interface for customer cases.
 */
interface CaseRepository {
    /**
     * Store providing the list of cases
     * @return Store emitting Result containing list of case summaries
     */
    fun getCaseList(): Store<Unit, Result<List<Demand>>>

    /**
     * Retrieve detailed information for a specific case
     * @param caseNumber The number of the case
     * @return Result containing case details
     */
    suspend fun getCaseDetail(caseNumber: Int): Result<app.domain.Demand>
}
