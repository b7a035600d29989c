package com.calberio.feature.interop.route.flextime

import com.calberio.core.utilities.result.Result
import com.calberio.model.route.flextime.Flextime

/**
 * Flextime for a trip between two coordinates: how many minutes leaving at another time saves,
 * and that time.
 */
interface FlextimeRepository {
    suspend fun getJourneyFlextime(
        isNow: Boolean,
        fromLat: Double,
        fromLon: Double,
        toLat: Double,
        toLon: Double,
    ): Result<Flextime>
}
