/*
 * Fetches the sorted stop-point directions of a line from a remote service and turns every outcome
 * into a Result. loadStopPointDirections wraps requestStopPointDirections. The inner method reads
 * the network id, calls the service and maps the HTTP response to Success or Error. The outer one
 * rethrows cancellation and converts any other thrown exception into an Error after logging it.
 */
package data.schedules

import app.core.result.isNetworkError
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.data.remote.InstantCoreService
import java.io.IOException
import logging.Logger2
import app.direction.Direction
import kotlin.coroutines.cancellation.CancellationException

class ScheduleRemoteDataSource(
    private val service: InstantCoreService,
    private val network: AppNetworkManager,
) {

    /**
     * Any Exception from the request but cancellation becomes a Failure holding a
     * NetworkCallException whose cause is the original exception.
     */
    suspend fun loadStopPointDirections(lineId: String, stopPoints: Boolean)
        : Result<List<Direction>> {
        return try {
            requestStopPointDirections(lineId = lineId, stopPoints = stopPoints)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.recordException(
                e
            )
            // Parse failures are logged a second time as errors, tagged with the simple name of
            // List.
            if (e is JsonParseException) {
                Logger2.logError(
                    List::class.simpleName!!,
                    "Parsing failed",
                    e
                )
            }
            Result.Error(
                NetworkCallException(
                    message = if (e.isNetworkError()) {
                        "No internet connection"
                    } else {
                        "Unable to load StopPoint directions"
                    },
                    cause = e
                )
            )
        }
    }

    private suspend fun requestStopPointDirections(lineId: String, stopPoints: Boolean)
        : Result<List<Direction>> {

        val networkId = network.getId()
        val response = service.getLineSortedStopPointsDirections(
            networkId,
            lineId,
            stopPoints
        )
        val body = response.body()
        val directions = body?.directions

        // A success code with a null body or null directions also gives an Error, for example HTTP
        // 200 without directions yields "Error StopPoint directions 200 …" inside an IOException.
        return if (response.isSuccessful && directions != null) {
            Result.Success(directions)
        } else {
            Result.Error(
                IOException("Error StopPoint directions ${response.code()} ${response.message()}")
            )
        }
    }

}
