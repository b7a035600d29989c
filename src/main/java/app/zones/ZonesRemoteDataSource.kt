/*
 * Fetches one brand's zones from the V3 core service, passing the network id, and returns the
 * outcome as a Result. getZones wraps requestZones and lets cancellation through. It logs every
 * other exception and turns it into an Error with a readable message.
 */
package app.zones

import app.core.result.isNetworkError
import app.core.result.toResult
import logging.Logger2
import app.zones2.ProviderZoneResponse
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.calberio.sdk.result.NetworkCallException
import kotlin.coroutines.cancellation.CancellationException

class ZonesRemoteDataSource(
    private val appNetworkManager: AppNetworkManager,
    private val service: InstantCoreServiceV3
) {

    /**
     * Every Exception from the request but cancellation becomes a Failure wrapping a
     * NetworkCallException, with the original exception as its cause.
     */
    suspend fun getZones(brandId: String): Result<ProviderZoneResponse> {
        return try {
            requestZones(brandId)
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a failed
            // request.
            throw exception
        } catch (exception: Exception) {
            Logger2.error(exception)
            if (exception is JsonParseException) {
                // Parse failures get a second log entry tagged with the response class name.
                Logger2.taggedError(ProviderZoneResponse::class.simpleName!!, "Parsing failed", exception)
            }
            // For example, a non-network error for brandId "abc" gives "Unable to get zones for
            // brand {abc}", with the braces kept literally.
            val responseException = if (exception.isNetworkError()) {
                "No internet connection"
            } else {
                "Unable to get zones for brand {$brandId}"
            }
            Result.Error(NetworkCallException(responseException, exception))
        }
    }

    suspend fun requestZones(brandId: String): Result<ProviderZoneResponse> {
        // Exceptions thrown by the call itself are not caught here and reach getZones.
        val response =
            service.getBrandZoneAsync(appNetworkManager.id, brandId)
        return try {
            // A conversion failure becomes an Error holding the raw exception, not a
            // NetworkCallException.
            response.toResult()
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }
}
