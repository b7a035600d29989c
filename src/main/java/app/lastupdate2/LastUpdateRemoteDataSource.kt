/*
 * Asks the V3 core service for the app's last update, keyed by the app schema id, and turns the
 * reply into a Result. Every non-cancellation exception is logged and returned as Result.Error
 * wrapping a NetworkCallException, so callers never see a throw.
 */
package app.lastupdate2

import logging.Logger2
import app.core.result.isNetworkError
import app.core.result.toResult
import app.lastupdate.LastUpdateResponse
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.result.NetworkCallException
import kotlin.coroutines.cancellation.CancellationException

class LastUpdateRemoteDataSource(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
) {

    /**
     * Any exception but cancellation, network or parsing, is turned into Result.Error, so callers
     * get a result instead of a throw.
     */
    suspend fun fetchLastUpdate(): Result<LastUpdateResponse> = try {
        val appSchemaId = appNetworkManager.id
        service.fetchLastUpdate(appSchemaId).toResult()
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation keeps propagating instead of becoming an error
        // result.
        throw e
    } catch (e: Exception) {
        Logger2.logException(e)
        // JSON parse failures get a second log entry tagged with the response class name.
        when (e) {
            is JsonParseException -> Logger2.logError(LastUpdateResponse::class.simpleName!!, "Parsing failed", e)
        }
        val networkException = NetworkCallException(
            when {
                // The message depends only on whether the failure looks like lost connectivity,
                // and the original exception stays attached as the cause.
                e.isNetworkError() -> "No internet connection"
                else -> "Unable to fetch last update"
            },
            e,
        )
        Result.Error(networkException)
    }

}
