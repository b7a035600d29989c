/*
 * Calls the schedules web service for a network and turns each raw response into a Result with
 * toResult. Most methods return that converted response as it is. The two stop-area methods
 * instead unwrap the body to its stopAreas list and pass any Error through unchanged. The class
 * holds no state besides the service.
 */
package app.schedules

import app.core.result.toResult
import app.transit.DirectionsResponse
import app.transit.LinesResponse
import app.transit.StopAreaResponse
import com.calberio.core.utilities.result.Result
import com.calberio.repository.schedules.api.SchedulesService

class SchedulesDataSource(
    private val service: SchedulesService
) {

    suspend fun fetchLine(
        networkId: Int,
        lineId: String,
        withDirections: Boolean?
    ): Result<LinesResponse> {
        return service.getLine(networkId, lineId, withDirections).toResult()
    }

    suspend fun fetchLines(networkId: Int): Result<LinesResponse> {
        return service.getLines(networkId).toResult()
    }

    suspend fun fetchLinesWithModes(
        networkId: Int,
        mode: String?,
        context: String,
        searchConstraint: String?,
        scholar: Int?,
        exclusivePrm: String
    ): Result<LinesResponse> {
        // The service takes its arguments in a different order from this method: scholar comes
        // before searchConstraint. Keep both lists in step when editing.
        return service.getLinesWithMode(networkId, mode, context, scholar, searchConstraint, exclusivePrm).toResult()
    }

    suspend fun fetchStopAreas(
        networkId: Int,
        lineId: String,
        fromStopAreaId: String?
    ): Result<List<StopAreaResponse>> {
        // An Error is returned as the same object, and only a Success is rebuilt to carry the
        // response's stopAreas.
        return when (val result = service.getStopArea(networkId, lineId, fromStopAreaId).toResult()) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.stopAreas)
        }
    }

    suspend fun searchStopAreas(networkId: Int, search: String?): Result<List<StopAreaResponse>> {
        // Same unwrapping as fetchStopAreas; a null search is passed through to the service.
        return when (val result = service.searchStopAreas(networkId, search).toResult()) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.stopAreas)
        }
    }

    suspend fun fetchDirectionsStopPoints(networkId: Int, lineId: String, isStopPoints: Boolean): Result<DirectionsResponse?> {
        return service.getLineDirectionsStopPoints(networkId, lineId, isStopPoints).toResult()
    }


}
