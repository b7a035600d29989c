/*
 * Collects elevator information for a list of stops: each stop with an elevator is looked up one
 * by one through the repository's stop-area infos, and all other stops go into one batch
 * stop-point request. Lookups that fail or return no data are dropped, so the result can be empty
 * but not an error. Stop-area entries are added last, so they replace stop-point entries with the
 * same id.
 */
package app.accessibility3

import app.accessibility4.SeldeRenRepository
import com.calberio.core.utilities.result.getOrNull
import elevatorinfo.ElevatorInfosResult
import elevatorinfo.TransitStop
import extensions.fetch
import usecase.GetElevatorInfosUseCase

class DefaultElevatorInfosUseCase(
    private val repository: SeldeRenRepository,
) : GetElevatorInfosUseCase {

    override suspend fun getElevatorInfos(stops: List<TransitStop>): ElevatorInfosResult {
        val stopAreaIds = stops.filter { it.hasElevator() }
        val stopAreaElevatorInfo = stopAreaIds
            .mapNotNull { tsp ->
                val elevatorInfo = repository.getStopAreaInfos().fetch(tsp.id).getOrNull()?.data
                elevatorInfo?.let { tsp.id to it }
            }.toMap()

        val stopPointIds = stops.filter { !it.hasElevator() }
        // Skips the batch request when every stop has an elevator, and also when the stop list is
        // empty.
        if (stopPointIds.isEmpty()) return ElevatorInfosResult().let {
            it.copy(elevatorInfos = it.elevatorInfos + stopAreaElevatorInfo)
        }
        val stopPointsResult = repository.fetchStopPointsElevatorInfos(stopPointIds.map { it.id })

        val stopPointsElevatorInfo = stopPointsResult.getOrNull() ?: ElevatorInfosResult()
        return stopPointsElevatorInfo.copy(elevatorInfos = stopPointsElevatorInfo.elevatorInfos + stopAreaElevatorInfo)
    }
}
