/*
 * Searches lines matching a text query and returns a single result, not a stream of updates.
 */
package app.nextdeparture.map

import app.line3.Line
import app.model3.LinesRequest
import app.schedules.SolsaRenQueries
import org.mobilenativefoundation.store.store5.impl.extensions.get

class SearchStopAreasUseCase(
    val repository: SolsaRenQueries
) {
    suspend operator fun invoke(searchQuery: String): List<Line> {
        // The store's get suspends until one value is returned for this query key.
        val lines = repository.observeLines().get(LinesRequest(searchConstraint = searchQuery))
        return lines
    }
}
