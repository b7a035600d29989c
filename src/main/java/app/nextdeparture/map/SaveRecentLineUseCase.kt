/*
 * Records a line as recently used by passing it to the recent-stop-areas repository.
 */
package app.nextdeparture.map

import app.line3.Line
import app.schedules.RecentStopAreasRepository

class SaveRecentLineUseCase(
    private val recentStopAreasRepository: RecentStopAreasRepository
) {
    suspend operator fun invoke(line: Line) {
        recentStopAreasRepository.addRecentLine(line)
    }
}
