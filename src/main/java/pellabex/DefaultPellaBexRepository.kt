package pellabex

import app.departures2.PellaBexItem
import app.line3.TransportMode
import app.transit.toLines
import com.calberio.core.utilities.result.Result
import transit.departures.toDepartures
import transit.schedule.GroupedTimeSchedule

class DefaultPellaBexRepository(val remote: PellaBexRemoteDataSource) : PellaBexGateway {

    /**
     * Failures from the remote source pass through unchanged; only a successful payload is
     * converted to lines.
     */
    override suspend fun getStopAreaWithModesPellaBex(
        stopAreaId: String,
        modes: List<TransportMode>
    ): Result<List<PellaBexItem>> =
        when (val response =
            remote.stopAreaWithModesPellaBex(
                stopAreaId = stopAreaId,
                modes = modes
            )) {
            is Result.Error -> response
            is Result.Success -> Result.Success(response.data.toLines())
        }

    override suspend fun getPellaBex(
        request: PellaBexRequest
    ): Result<GroupedTimeSchedule> {
        // Exhaustive over the sealed request type, so a new request kind will not compile until it
        // is given a remote call here.
        val response = when (request) {
            is PellaBexRequest.FromTo ->
                remote.fromToPellaBex(request.lineId, request.stopAreaId, request.toStopAreaId, request.direction)
            is PellaBexRequest.StopAreaWithLine ->
                remote.linePellaBex(request.lineId, request.stopAreaId, request.direction)
            is PellaBexRequest.StopArea ->
                remote.stopAreaPellaBex(request.stopAreaId, request.direction)
            is PellaBexRequest.StopPoint ->
                remote.stopPointPellaBex(request.stopPointId)
            is PellaBexRequest.StopPointWithDirection ->
                remote.stopPointPellaBexWithDirection(request.lineId, request.stopPointId, request.direction)
        }
        // Every request kind shares this conversion into a grouped schedule; a failure is returned
        // as is.
        return when (response) {
            is Result.Error -> response
            is Result.Success -> Result.Success(response.data.toDepartures())
        }
    }
}
