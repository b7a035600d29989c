/*
 * Suspending contract for departure data: one call takes a request object, the other returns
 * grouped schedules for a stop area limited to given modes.
 */
package pellabex

import app.line3.TransportMode
import app.departures2.PellaBexItem
import com.calberio.core.utilities.result.Result
import transit.schedule.GroupedTimeSchedule

interface PellaBexGateway {
    suspend fun fetchPellaBex(request: PellaBexRequest): Result<PellaBexItem>

    suspend fun fetchStopAreaWithModes(
        stopAreaId: String,
        modes: List<TransportMode>
    ): Result<List<GroupedTimeSchedule>>
}
