/*
 * Forwards an affluence report to the crowdsourcing repository and turns any thrown Exception into
 * a failure result.
 */
package app.crowdsourcing.domain

import app.crowdsourcing.data.CrowdsourcingRepository
import app.transit.report.Affluence
import com.calberio.core.utilities.result.Result

/**
 * Use case to add affluence
 */
class AddAffluenceUseCase(
    private val crowdsourcingRepository: CrowdsourcingRepository,
) {

    suspend operator fun invoke(affluence: Affluence): Result<Unit> {
        return try {
            crowdsourcingRepository.addAffluence(affluence)
        } catch (e: Exception) {
            // Callers get a failure value here instead of an exception.
            Result.createFailure(e)
        }
    }
}
