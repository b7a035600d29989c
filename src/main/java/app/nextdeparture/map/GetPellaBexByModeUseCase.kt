/*
 * Fetches grouped time schedules for one stop area, limited to the given transport modes.
 */
package app.nextdeparture.map

import app.line3.TransportMode
import com.calberio.core.utilities.result.Result
import pellabex.PellaBexGateway
import transit.schedule.GroupedTimeSchedule

class GetPellaBexByModeUseCase(
    private val pellaBexRepository: PellaBexGateway
) {
    /**
     * A null modes list is sent to the gateway as an empty list.
     */
    suspend operator fun invoke(
        stopAreaId: String,
        modes: List<TransportMode>?
    ): Result<List<GroupedTimeSchedule>> = pellaBexRepository.fetchStopAreaWithModes(
        stopAreaId,
        modes ?: emptyList()
    )
}
