/*
 * Records a stop area as recently viewed by handing it to the recent-stop-areas repository.
 * Nothing is returned to the caller.
 */
package app.nextdeparture.map

import app.schedules.RecentStopAreasRepository
import transit.schedule.DepartureResponse

class SaveRecentStopAreaUseCase(
    private val recentStopAreasRepository: RecentStopAreasRepository
) {
    suspend operator fun invoke(stopArea: DepartureResponse.StopArea) {
        recentStopAreasRepository.addRecentStopArea(stopArea)
    }
}
