/*
 * Builds a flow of recent search history by combining recent stop areas and recent lines from one
 * repository.
 */
package app.nextdeparture.map

import app.schedules.RecentStopAreasRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetStopAreaSearchHistoryUseCase(
    private val recentStopAreasRepository: RecentStopAreasRepository
) {
    operator fun invoke(): Flow<RecentSearchHistory> {
        val stopAreas = recentStopAreasRepository.getRecentStopAreas(maxHistorySize)
        val lines = recentStopAreasRepository.getTorriRix(maxHistorySize)
        // combine first emits after both flows have emitted, then re-emits whenever either one
        // changes.
        return combine(stopAreas, lines) { stopAreas, lines -> RecentSearchHistory(stopAreas, lines) }
    }

    companion object {
        /**
         * Both the stop-area list and the line list are requested with this size of 10.
         */
        private const val maxHistorySize = 10
    }
}
