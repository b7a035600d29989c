package app.linesearch

import app.line3.Line
import app.line3.TransportMode
import app.model3.ExclusivePrm
import app.model3.LinesRequest
import app.schedules.SolsaRenQueries
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

/**
 * Searches the network's lines of the given modes through the schedules lines store. The modes
 * go to the server as one value, joined with "|".
 */
class DefaultLineSearchSource(
    private val schedulesRepository: SolsaRenQueries,
) : LineSearchSource {

    override fun searchLines(
        modes: List<TransportMode>,
        searchQuery: String,
        fresh: Boolean,
        exclusivePrm: ExclusivePrm?,
    ): Flow<StoreReadResponse<List<Line>>> {
        val request = LinesRequest(
            modes = modes.joinToString("|") { it.value },
            searchConstraint = searchQuery,
            exclusivePrm = exclusivePrm,
        )
        return schedulesRepository.observeLines().stream(StoreReadRequest.cached(request, refresh = fresh))
    }
}
