/*
 * Passes stop-point direction requests through to the remote data source, logs each Error result
 * with its exception's cause and localized message, and returns the result unchanged.
 */
package data.schedules

import com.calberio.core.utilities.result.Result
import logging.Logger2
import app.direction.Direction

class ScheduleRepository(
    private val remoteDataSource: ScheduleRemoteDataSource,
) {

    suspend fun getStopPointDirections(lineId: String, stopPoints: Boolean)
        : Result<List<Direction>> {
        val result = remoteDataSource.loadStopPointDirections(lineId, stopPoints)
        if (result is Result.Error) {
            Logger2.logFailure(
                result.exception.cause,
                result.exception.localizedMessage
            )
        }
        return result
    }

}
