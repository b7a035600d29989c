/*
 * Fetches a flextime estimate between two coordinates, but only for current-time journeys, by
 * calling the journey service with the network manager's id. Failures, missing bodies and missing
 * or unparseable fields become Result.Error. Otherwise the response's saved minutes and parsed
 * suggested time become a Flextime.
 */
package com.app.idfm.flextime

import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.route.flextime.FlextimeRepository
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.route.flextime.Flextime
import com.calberio.repository.journey.api.JourneyService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.parseError
import app.journey8.FlextimeRequest
import com.calberio.webservice.route.data.FlextimeResponse
import com.`is`.android.sharedextensions.toDateFromIso8601Expanded

class IdfmFlextimeRepository(
    private val networkManager: AppNetworkManager,
    private val service: JourneyService,
) : FlextimeRepository {
    override suspend fun getJourneyFlextime(
        isNow: Boolean,
        fromLat: Double,
        fromLon: Double,
        toLat: Double,
        toLon: Double
    ): Result<Flextime> {
        // Requests not made for now return NoDataException before any network call.
        if (!isNow) {
            return Result.Error(NoDataException())
        }
        val response = service.getFlextimeJourney(
            networkManager.getId(),
            FlextimeRequest(
                FlextimeRequest.FlextimeCoordinates(fromLat, fromLon),
                FlextimeRequest.FlextimeCoordinates(toLat, toLon)
            )
        )
        // Unsuccessful HTTP responses become error results through parseError.
        val result: Result<FlextimeResponse> = if (!response.isSuccessful) {
            response.parseError()
        } else {
            // An empty successful body is reported as "no content"
            response.body()?.let { Result.Success(it) } ?: Result.Error(NoDataException(), 204)
        }
        if (result is Result.Error) {
            return result
        }
        // A null savedEstimateMins, a null suggestedTime or a null parse result throws inside this
        // block and is returned as Result.Error instead of propagating.
        return try {
            // Only Success can reach this line, since every Error result was returned above.
            val data = (result as Result.Success).data
            Result.Success(
                Flextime(
                    data.savedEstimateMins!!,
                    data.suggestedTime!!.toDateFromIso8601Expanded()!!
                )
            )
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
