/*
 * Looks up a stop point's departure details by id from the repository's stop info store, returning
 * null when the lookup fails.
 */
package detail

import app.departures.DepartureRepository
import com.calberio.core.utilities.result.getOrNull
import org.mobilenativefoundation.store.store5.impl.extensions.get
import transit.schedule.DepartureResponse

class GetStopPointDetailUseCase(private val placeRepository: DepartureRepository) {

    suspend operator fun invoke(id: String): DepartureResponse.StopPoint? {
        // Exceptions thrown by the store lookup are caught here and also turned into null.
        return runCatching {
            placeRepository.stopInfos.get(id).getOrNull()
        }.getOrNull()
    }
}
