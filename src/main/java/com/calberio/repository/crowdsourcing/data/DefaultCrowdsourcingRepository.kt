/*
 * Sends a congestion report to the crowdsourcing service, choosing the tram, bus/metro or RER
 * endpoint from which stop and direction fields the Affluence carries, and maps the HTTP outcome
 * to a Result.
 */
package com.calberio.repository.crowdsourcing.data

import com.calberio.core.utilities.result.Result
import com.calberio.model.crowdsourcing.Affluence
import com.calberio.model.crowdsourcing.CongestionRating
import com.calberio.repository.crowdsourcing.api.CrowdsourcingService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.parseError
import com.calberio.webservice.crowdsourcing.CongestionRatingRequest

import java.io.IOException

internal class DefaultCrowdsourcingRepository(private val networkId: Int,
                                              private val service: CrowdsourcingService) :
    CrowdsourcingRepository {

    override suspend fun addAffluence(affluence: Affluence): Result<Unit> {

        // Ratings are sent as 0, 1 and 2 from low to high; the when is an exhaustive expression,
        // so a new enum value will not compile until it is mapped here.
        val congestionRating = when (affluence.congestionRating) {
            CongestionRating.LOW_CONGESTION -> 0
            CongestionRating.MEDIUM_CONGESTION -> 1
            CongestionRating.HIGH_CONGESTION -> 2
        }

        // Branches are tested in order: a stopAreaId with a non-empty direction always goes to
        // tram, even if stop point fields are set; bus/metro needs an empty fromStopAreaId, and
        // RER needs one present.
        val response = when {

            // TRAM
            affluence.stopAreaId != null && !affluence.direction.isNullOrEmpty() -> service.addTramAffluence(
                networkId,
                affluence.lineId,
                affluence.stopAreaId!!,
                affluence.direction!!,
                CongestionRatingRequest(congestionRating))

            // BUS & METRO
            affluence.fromStopAreaId.isNullOrEmpty() && !affluence.direction.isNullOrEmpty() && affluence.stopPointId != null -> service.addBusMetroAffluence(networkId,
                affluence.lineId,
                affluence.stopPointId!!,
                affluence.direction!!,
                CongestionRatingRequest(congestionRating))

            // RER
            affluence.stopPointId != null && affluence.fromStopAreaId != null -> service.addRERAffluence(networkId,
                affluence.lineId,
                affluence.fromStopAreaId!!,
                affluence.stopPointId!!,
                CongestionRatingRequest(congestionRating))

            // Not found
            else -> null
        }

        // With no matching field combination, NoDataException is returned without any network
        // call; unsuccessful responses go to parseError, which is given an IOException.
        return when {
            response == null -> Result.error(NoDataException())
            response.isSuccessful -> Result.Success(Unit)
            else -> response.parseError(IOException())
        }

    }
}
