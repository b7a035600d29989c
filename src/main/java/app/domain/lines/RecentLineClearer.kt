/*
 * Removes one line, identified by its id, from the recent lines kept in the repository.
 */
package app.domain.lines

import app.schedules.RecentStopAreasRepository

class RecentLineClearer(
    private val recentStopAreasRepository: RecentStopAreasRepository
) {
    suspend fun clearRecentLine(lineId: String) {
        recentStopAreasRepository.removeRecentLine(lineId)
    }
}
