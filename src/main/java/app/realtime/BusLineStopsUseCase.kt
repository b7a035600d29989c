/*
 * Fetches a line's schedules and converts each direction into a domain route direction. It then
 * keeps the first outward and the first return direction as the line's stops. Repository errors
 * pass through unchanged, and directions that fail to convert are logged and skipped.
 */
package app.realtime

import app.domain.route.LineStops
import app.domain.route.RouteDirection
import app.domain.route.toRouteDirection
import app.line.remote.LinesRepository
import app.line3.Direction
import logging.Logger2
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException

/**
 * This class fetches line stops.
 */
class BusLineStopsUseCase(private val repository: LinesRepository) {
    suspend operator fun invoke(lineId: String): Result<LineStops> {
        val scheduleResult = repository.fetchLineSchedules(lineId)
        return when (scheduleResult) {
            is Result.Error -> scheduleResult
            is Result.Success -> scheduleResult.data
                .mapNotNull { routeDirection ->
                    // Directions that fail to convert are logged and skipped
                    try {
                        routeDirection.toRouteDirection()
                    } catch (e: Exception) {
                        // The log tag falls back to "Unknown" if the class name is unavailable,
                        // and the failing direction is logged with the error.
                        Logger2.logError(Direction::class.simpleName ?: "Unknown", routeDirection, Exception(e))
                        null
                    }
                }
                .toSet()
                .run {
                    // This is empty when the repository returned no directions or every conversion
                    // failed.
                    if (isEmpty()) {
                        Result.Error(NoDataException())
                    } else {
                        // Extra directions of the same kind are dropped, and a side with no
                        // direction is null. For example, Outward A, Return B and Outward C give
                        // outward A and return B, because toSet keeps the input order.
                        Result.Success(
                            LineStops(
                                outwardDirection = filterIsInstance<RouteDirection.Outward>().firstOrNull(),
                                returnDirection = filterIsInstance<RouteDirection.Return>().firstOrNull()
                            )
                        )
                    }
                }
        }
    }
}
