/*
 * Sends a user's crowding report to the crowdsourcing repository and turns any Exception thrown by
 * that call into an error Result, so callers get a Result rather than a thrown exception.
 */
package com.app.idfm.crowdsourcing.domain

import com.calberio.core.utilities.result.Result
import com.calberio.model.crowdsourcing.Affluence
import com.calberio.repository.crowdsourcing.data.CrowdsourcingRepository

class AddAffluenceUseCase(private val crowdsourcingRepository: CrowdsourcingRepository) {

    suspend operator fun invoke(affluence: Affluence): Result<Unit> {
        return try {
            crowdsourcingRepository.addAffluence(affluence)
        } catch (exception: Exception) {
            Result.error(exception)
        }
    }
}
