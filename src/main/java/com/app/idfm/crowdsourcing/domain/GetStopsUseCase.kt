/*
 * Streams the stop areas of one line from the schedules repository's Store, keyed only by line id,
 * as a cached read with refresh = false so stored data is not refetched.
 */
package com.app.idfm.crowdsourcing.domain

import org.mobilenativefoundation.store.store5.StoreReadRequest
import com.calberio.model.core.data.place.Place
import com.calberio.repository.schedules.SchedulesRepository
import app.util.keepOnlyData
import kotlinx.coroutines.flow.Flow

class GetStopsUseCase(
    private val repository: SchedulesRepository
) {
    operator fun invoke(lineId: String): Flow<List<Place.StopArea>> {
        return repository.getStops()
            .stream(StoreReadRequest.cached(lineId, refresh = false))
            .keepOnlyData(emptyList())
    }
}
