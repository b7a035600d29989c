/*
 * Contract for submitting a crowdsourced congestion report, returning a Result with no payload.
 */
package com.calberio.repository.crowdsourcing.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.crowdsourcing.Affluence

/**
 * Affluence repository interface.
 */
interface CrowdsourcingRepository {
    suspend fun addAffluence(affluence: Affluence): Result<Unit>
}
