/*
 * Fetches a disruptions recap from the IA service for the current network, and turns the response
 * or any non-cancellation exception into a Result rather than throwing.
 */
package app.ia3

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import logging.Logger2 as Logger
import app.schedule.disruption.DisruptionsRecapRequest
import app.schedule.disruption.DisruptionsRecapResponse
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.ia.api.IAService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import java.net.HttpURLConnection
import kotlin.coroutines.cancellation.CancellationException

class IARemoteDataSource(
    private val service: IAService,
    private val network: AppNetworkManager,
) {
    suspend fun fetchDisruptionsRecap(request: DisruptionsRecapRequest): Result<DisruptionsRecapResponse> {
        val errorMessage = "Unable to fetch disruptions recap for request $request"
        return try {
            service.getDisruptionsRecap(networkId = network.id, request = request).let { response ->
                when (response.isSuccessful) {
                    // A successful response with no body becomes an error that carries
                    // NoDataException and the HTTP 204 code.
                    true -> response.body()?.let { Result.Success(it) }
                        ?: Result.Error(exception = NoDataException(), code = HttpURLConnection.HTTP_NO_CONTENT)
                    else -> response.toErrorResult()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine stops; the general catch below
            // would otherwise swallow it.
            throw e
        } catch (e: java.lang.Exception) {
            Logger.logException(e)
            if (e is JsonParseException) {
                // Parse failures are logged a second time under the response type's name.
                Logger.logError(DisruptionsRecapResponse::class.simpleName!!, "Parsing failed", e)
            }
            // A connectivity failure gets a fixed message, and any other failure gets the message
            // that names the request; both keep the original exception as the cause.
            Result.Error(exception = NetworkCallException(if (e.isNetworkError) "No internet connection" else errorMessage, e))
        }
    }
}
