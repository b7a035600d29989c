/*
 * Streams the lines matching a set of transport modes and a search text from the schedules
 * repository's store, serving cached data and also fetching anew when fresh is true.
 */
package com.app.idfm.crowdsourcing.domain

import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.schedules.SchedulesRepository
import com.calberio.repository.schedules.model.LinesRequest
import app.util.mapDataFlow as mapData

import kotlinx.coroutines.flow.Flow

class GetLinesWithModesUseCase(private val repo: SchedulesRepository) {

    operator fun invoke(
        modes: List<Modes?>,
        searchQuery: String,
        fresh: Boolean = false
    ): Flow<StoreReadResponse<List<Line>>> {
        val linesByModes = repo.getLinesByModes()
        // The modes join into one key string, with null entries written as "null": modes with
        // values a and b give "a|b".
        val s = modes.map { it?.value }.joinToString("|")
        return linesByModes.stream(StoreReadRequest.cached(LinesRequest(s, searchQuery), fresh))
            .mapData {
                it
            }

    }
}
