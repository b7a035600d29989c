/*
 * Fetches accessibility and elevator data for stop areas and stop points from a remote service and
 * returns each outcome as a Result. All three suspend methods follow the same path: call the
 * service, check the response status, then check the body. A successful status with a body becomes
 * Success. A successful status with no body becomes an Error with code 204, and an unsuccessful
 * status is converted by toErrorResult. Thrown exceptions are logged and wrapped in a
 * NetworkCallException whose message depends on whether the failure is network related.
 */
package app.accessibility4

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.elevators.data.SeldeRenResponse
import app.elevators.data.ElevatorsResponse
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.selderen.api.SeldeRenService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each call turns any Exception but cancellation into Result.Error instead of throwing it, and sends network.id
 * as the network name.
 */
class SeldeRenRemoteDataSource(
    private val service: SeldeRenService,
    private val network: AppNetworkManager,
) {

    suspend fun getStopAreaAccessibilityInfo(
        stopAreaId: String
    ): Result<SeldeRenResponse> {
        // Built before the call so that the catch block can put the requested id in the error
        // message, e.g. "Unable to fetch accessibility info for stop area X".
        val failureMessage = "Unable to fetch accessibility info for stop area $stopAreaId"

        return try {
            val response = service.getStopAreaAccessibilityInfo(
                networkName = network.id,
                stopAreaId = stopAreaId
            )

            // A successful status with a null body is reported as NoDataException with code 204,
            // so callers can tell "no data" apart from a failed call.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.Success(body)
                } else {
                    Result.Error(
                        exception = NoDataException(),
                        code = 204,
                    )
                }
            } else {
                // Unsuccessful statuses are mapped by toErrorResult, not by the catch block below.
                response.toErrorResult()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            // Parse failures are logged a second time, tagged with the expected response class
            // name.
            if (e is JsonParseException) {
                Logger2.logError(SeldeRenResponse::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                exception = NetworkCallException(
                    if (e.isNetworkError) "No internet connection" else failureMessage,
                    e,
                ),
            )
        }
    }

    /**
     * Same steps as the stop area lookup, but keyed by a single stop point id.
     */
    suspend fun getStopPointAccessibilityInfo(
        stopPointId: String
    ): Result<SeldeRenResponse> {
        val failureMessage = "Unable to fetch accessibility info for stop point $stopPointId"

        return try {
            val response = service.getStopPointAccessibilityInfo(
                networkName = network.id,
                stopPointId = stopPointId
            )

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.Success(body)
                } else {
                    Result.Error(
                        exception = NoDataException(),
                        code = 204,
                    )
                }
            } else {
                response.toErrorResult()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(SeldeRenResponse::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                exception = NetworkCallException(
                    if (e.isNetworkError) "No internet connection" else failureMessage,
                    e,
                ),
            )
        }
    }

    /**
     * Asks for several stop points in one request, so one failure gives a single Error for the
     * whole list.
     */
    suspend fun getStopPointsElevatorInfo(
        stopPointIds: List<String>
    ): Result<ElevatorsResponse> {
        // The list is printed with its toString, e.g. "[a, b]".
        val failureMessage = "Unable to fetch elevator info for stop points $stopPointIds"

        return try {
            val response = service.getStopPointsElevatorInfo(
                networkName = network.id,
                stopPointIds = stopPointIds
            )

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Result.Success(body)
                } else {
                    Result.Error(
                        exception = NoDataException(),
                        code = 204,
                    )
                }
            } else {
                response.toErrorResult()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ElevatorsResponse::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                exception = NetworkCallException(
                    if (e.isNetworkError) "No internet connection" else failureMessage,
                    e,
                ),
            )
        }
    }
}
