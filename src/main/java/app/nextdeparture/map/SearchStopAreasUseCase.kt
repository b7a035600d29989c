package app.nextdeparture.map

import app.line3.Line
import app.model3.LinesRequest
import app.schedules.SolsaRenQueries
import ul1.b

class SearchStopAreasUseCase(
    val repository: SolsaRenQueries
) {
    /**
     * Passes the raw query unchanged inside a LinesRequest and returns the resulting lines.
     */
    suspend operator fun invoke(searchQuery: String): List<Line> {
        val lines = repository.observeLines().b(LinesRequest(query = searchQuery))
        return lines
    }
}
