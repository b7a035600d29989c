/*
 * Calls InstantCoreServiceV3 with the current network manager id and the request, and turns
 * unsuccessful responses, empty bodies and thrown exceptions into Result.Error values. checkData
 * handles the response, and getCheckData wraps it so that only cancellation is rethrown.
 */
package app.checkdata

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import logging.Logger2
import app.transit.CheckDataRequest
import app.transit.NodeModifier
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches check data from [InstantCoreServiceV3].
 */
class CheckDataSource constructor(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager
) {

    /**
     * Read from appNetworkManager on every access, so each request uses its current id.
     */
    val networkManagerId: Int get() = appNetworkManager.id

    private suspend fun checkData(checkDataRequest: CheckDataRequest): Result<NodeModifier> {
        val response = service.checkData(networkManagerId, checkDataRequest)

        if (!response.isSuccessful) {
            return response.toErrorResult()
        }

        // A successful response with no body becomes an error carrying NoDataException and code
        // 204.
        return response.body()?.let { Result.Success(it) } ?: Result.Error(NoDataException(), 204)
    }

    suspend fun getCheckData(checkDataRequest: CheckDataRequest): Result<NodeModifier> {
        val defaultErrorMessage = "Unable to get Check Data"
        // Every exception but cancellation, network or parsing included, is returned as a failure
        // rather than thrown.
        return try {
            checkData(checkDataRequest)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            // Parsing failures are logged a second time, tagged with NodeModifier.
            if (e is JsonParseException) {
                Logger2.error(NodeModifier::class.simpleName!!, "Parsing failed", e)
            }
            // Network errors get a connectivity message, and every other exception gets the
            // default one.
            val errorMessage =
                if (e.isNetworkError) "No internet connection" else defaultErrorMessage
            Result.Error(NetworkCallException(errorMessage, e))
        }
    }

}
