/*
 * Declares line searching by transport modes, query text, a freshness flag and an optional
 * exclusivePrm, with results streamed as a Flow of Store read responses holding line lists.
 */
package app.linesearch

import app.line3.Line
import app.line3.TransportMode
import app.model3.ExclusivePrm
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.Flow

interface LineSearchSource {
    fun searchLines(
        modes: List<TransportMode>,
        searchQuery: String = "",
        fresh: Boolean = false,
        exclusivePrm: ExclusivePrm? = null,
    ): Flow<StoreReadResponse<List<Line>>>
}
