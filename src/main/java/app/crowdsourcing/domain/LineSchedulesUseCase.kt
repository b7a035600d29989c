package app.crowdsourcing.domain

import app.line3.Direction
import app.schedules.SolsaRenQueries
import kotlinx.coroutines.flow.Flow
import line.request.LineDirectionsRequest
import sl1.m_2
import sl1.n_2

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
     * @return Flow emitting n_2<List<Direction>>
     */
    fun getSchedules(
        lineId: String,
        isStopPoints: Boolean
    ): Flow<n_2<List<Direction>>> {
        // The request carries lineId and isStopPoints unchanged. The returned flow is built from
        // observeTorriRix(), so its emissions follow that query's source.
        return schedulesRepository.observeTorriRix().b(
            m_2.e.a(
                LineDirectionsRequest(lineId, isStopPoints),
                false
            )
        )
    }
}
