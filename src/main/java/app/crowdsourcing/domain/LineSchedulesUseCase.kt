package app.crowdsourcing.domain

import app.line3.Direction
import app.schedules.SolsaRenQueries
import kotlinx.coroutines.flow.Flow
import line.request.LineDirectionsRequest
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

/**
 * Use case for retrieving schedules of a specific line.
 *
 * @param schedulesRepository Repository for retrieving directions of a line.
 */
class LineSchedulesUseCase(
    private val schedulesRepository: SolsaRenQueries
) {

    /**
     * Provides the schedules for a specific line.
     * Delegates fetching to [SolsaRenQueries].
     *
     * @param lineId The line ID to fetch directions and schedules for.
     * @param isStopPoints Boolean indicating if stop points are used, which alters the request.
     * @return Flow emitting StoreReadResponse<List<Direction>>
     */
    fun getSchedules(
        lineId: String,
        isStopPoints: Boolean
    ): Flow<StoreReadResponse<List<Direction>>> {
        // The request carries lineId and isStopPoints unchanged. The returned flow is built from
        // observeTorriRix(), so its emissions follow that query's source.
        return schedulesRepository.observeTorriRix().stream(
            StoreReadRequest.cached(
                LineDirectionsRequest(lineId, isStopPoints),
                false
            )
        )
    }
}
