package com.app.idfm.crowdsourcing.domain

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.transport.Direction
import com.calberio.repository.schedules.SchedulesRepository
import com.calberio.repository.schedules.model.LineDirectionsRequest
import kotlinx.coroutines.flow.Flow

class GetDirectionsUseCase(
    private val schedulesRepository: SchedulesRepository
) {

    operator fun invoke(lineId: String, isStopPoints: Boolean): Flow<StoreResponse<List<Direction>>> {
        val store = schedulesRepository.getDirections()
        // Serves cached directions when present and fetches only when the cache is empty, since
        // refresh is false.
        val request = StoreRequest.cached(
            LineDirectionsRequest(
                lineId = lineId,
                isStopPoints = isStopPoints
            ),
            refresh = false
        )
        return store.stream(request)
    }
}
