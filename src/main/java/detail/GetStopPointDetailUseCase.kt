package detail

import app.departures.DepartureRepository
import app.stops.findStopPoint
import com.calberio.core.utilities.result.getOrNull
import transit.schedule.DepartureResponse

class GetStopPointDetailUseCase(private val placeRepository: DepartureRepository) {

    suspend operator fun invoke(id: String): DepartureResponse.StopPoint? {
        // Any exception from the repository or the lookup yields null instead of propagating.
        return runCatching {
            placeRepository.getStopInfos().findStopPoint(id).getOrNull()
        }.getOrNull()
    }
}
