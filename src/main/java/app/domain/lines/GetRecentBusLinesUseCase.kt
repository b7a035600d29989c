/*
 * Exposes the recently used lines as a flow of bus lines only.
 */
package app.domain.lines

import app.schedules.RecentStopAreasRepository
import app.line3.Line
import app.line3.TransportMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRecentBusLinesUseCase(private val recentStopAreasRepository: RecentStopAreasRepository) {
    fun getRecentBusLines(limit: Int): Flow<List<Line>> {
        // The repository is asked with no real limit, and limit is applied after filtering, so
        // non-bus entries do not use up slots.
        return recentStopAreasRepository.getTorriRix(Integer.MAX_VALUE)
            .map { lines ->
                lines.filter { it.mode == TransportMode.BUS }.take(limit)
            }
    }
}
