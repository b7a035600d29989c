/*
 * Turns a line's journey directions from the repository into a single set of vehicle positions.
 * Repository errors are returned unchanged, directions that fail to convert are logged and
 * dropped, and an empty outcome is turned into a no-data error.
 */
package app.realtime

import app.domain.route.VehiclePosition
import app.domain.route.toVehiclePositions
import app.line.remote.LinesRepository
import app.line3.JourneyDirection
import logging.Logger2
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException

/**
 * This class fetches the line realtime.
 */
class BusLineRealTimeUseCase(private val repository: LinesRepository) {
    suspend operator fun invoke(lineId: String): Result<Set<VehiclePosition>> {
        return when (val result = repository.fetchLineStops(lineId)) {
            is Result.Error -> result
            is Result.Success -> result.data
                .mapNotNull { journeyDirection ->
                    // Directions that fail to convert are logged and skipped
                    try {
                        journeyDirection.toVehiclePositions()
                    } catch (e: Exception) {
                        // The log tag falls back to "Unknown" if the class name is unavailable,
                        // and the failing direction is logged with the error.
                        Logger2.logError(JourneyDirection::class.simpleName ?: "Unknown", journeyDirection, Exception(e))
                        null
                    }
                }
                .flatten()
                .toSet()
                .run {
                    // Empty covers both a repository with no directions and one where every
                    // direction failed or held no positions. The set also removes positions
                    // repeated across directions.
                    if (isEmpty()) Result.Error(NoDataException())
                    else Result.Success(this)
                }
        }
    }
}
