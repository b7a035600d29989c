package app.linesearch

import app.line3.Line
import app.line3.TransportMode
import app.model3.ExclusivePrm
import app.resource.Resource
import app.flow.Flow2

interface LineSearchSource {
    /**
     * Only modes is required; the others default to an empty query, false and null.
     */
    fun searchLines(
        modes: List<TransportMode>,
        searchQuery: String = "",
        fresh: Boolean = false,
        exclusivePrm: ExclusivePrm? = null,
    ): Flow2<Resource<List<Line>>>
}
