package com.app.idfm.crowdsourcing.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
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
    ): Flow<StoreResponse<List<Line>>> {
        val linesByModes = repo.getLinesByModes()
        // Modes are joined with "|" into one key string, and a null entry becomes the text "null",
        // so two modes give "A|B" and [A, null] gives "A|null".
        val s = modes.map { it?.value }.joinToString("|")
        // With fresh set to true, the source is also fetched instead of relying only on cached
        // lines.
        return linesByModes.stream(StoreRequest.cached(LinesRequest(s, searchQuery), fresh))
            .mapData {
                it
            }

    }
}
