/*
 * Streams the directions of one line from the schedules repository's Store, keyed by the line id
 * and by whether stop points are requested.
 */
package com.app.idfm.crowdsourcing.domain

import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import com.calberio.model.core.data.transport.Direction
import com.calberio.repository.schedules.SchedulesRepository
import com.calberio.repository.schedules.model.LineDirectionsRequest
import kotlinx.coroutines.flow.Flow

class GetDirectionsUseCase(
    private val schedulesRepository: SchedulesRepository
) {

    operator fun invoke(lineId: String, isStopPoints: Boolean): Flow<StoreReadResponse<List<Direction>>> {
        val store = schedulesRepository.getDirections()
        // A cached read with refresh = false serves stored data when present instead of forcing a
        // fetch; responses arrive as StoreReadResponse, so loading and error states also reach the
        // collector.
        val request = StoreReadRequest.cached(
            LineDirectionsRequest(
                lineId = lineId,
                isStopPoints = isStopPoints
            ),
            refresh = false
        )
        return store.stream(request)
    }
}
