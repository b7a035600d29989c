/*
 * Fetches one case's detail as a Demand by passing the case number to CaseRepository and returning
 * its Result unchanged.
 */
package nfc.ugapdomain.usecases

import app.domain.Demand
import app.services.contracts.CaseRepository
import com.calberio.core.utilities.result.Result

/**
 * Use case for fetching case state.
 */
class GetCaseUseCase(
    private val repository: CaseRepository
) {
    suspend operator fun invoke(caseNumber: Int): Result<Demand> {
        return repository.getCaseDetail(caseNumber)
    }
}
