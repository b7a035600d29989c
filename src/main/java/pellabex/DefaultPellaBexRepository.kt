/*
 * Turns departure queries into remote calls and maps their successful payloads into domain types,
 * passing errors through unchanged. DefaultPellaBexRepository holds only the remote source and
 * keeps no state of its own. Queries for a stop area with modes map through toLines, while each
 * PellaBexRequest variant maps through toDepartures.
 */
package pellabex

import app.departures2.PellaBexItem
import app.line3.TransportMode
import app.transit4.toLines
import com.calberio.core.utilities.result.Result
import transit.departures.toDepartures
import transit.schedule.GroupedTimeSchedule

class DefaultPellaBexRepository(val remote: PellaBexRemoteDataSource) : PellaBexGateway {

    /**
     * A Result.Error is returned unchanged; only Success data is converted with toLines and
     * wrapped again.
     */
    override suspend fun fetchStopAreaWithModes(
        stopAreaId: String,
        modes: List<TransportMode>
    ): Result<List<GroupedTimeSchedule>> =
        when (val response =
            remote.getStopAreaWithModesPellaBex(
                stopAreaId = stopAreaId,
                modes = modes
            )) {
            is Result.Error -> response
            is Result.Success -> Result.Success(response.data.toLines())
        }

    override suspend fun fetchPellaBex(
        request: PellaBexRequest
    ): Result<PellaBexItem> {
        // Picks the remote call by request subtype; StopPoint is the only variant sent without a
        // direction.
        val response = when (request) {
            is PellaBexRequest.FromTo ->
                remote.getFromToPellaBex(request.lineId, request.stopAreaId, request.toStopAreaId, request.direction)
            is PellaBexRequest.StopAreaWithLine ->
                remote.getLinePellaBex(request.lineId, request.stopAreaId, request.direction)
            is PellaBexRequest.StopArea ->
                remote.getStopAreaPellaBex(request.stopAreaId, request.direction)
            is PellaBexRequest.StopPoint ->
                remote.getStopPointPellaBex(request.stopPointId)
            is PellaBexRequest.StopPointWithDirection ->
                remote.getStopPointPellaBexWithDirection(request.lineId, request.stopPointId, request.direction)
        }
        // All five branches meet here, so one toDepartures mapping covers every request kind, and
        // errors skip it.
        return when (response) {
            is Result.Error -> response
            is Result.Success -> Result.Success(response.data.toDepartures())
        }
    }
}
