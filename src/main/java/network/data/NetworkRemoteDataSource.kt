/*
 * Fetches the network configuration from the remote service and turns every outcome into a Result.
 * requestNetwork maps the HTTP response to either success or a specific error. getNetwork wraps it
 * so that thrown exceptions, apart from cancellation, also end up as errors.
 */
package network.data

import android.content.SharedPreferences
import app.core.result.isNetworkError
import logging.Logger2
import app.network5.AppNetworkResponse
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.InstantCoreServiceV1
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import kotlin.coroutines.cancellation.CancellationException

class NetworkRemoteDataSource(
    private val service: InstantCoreServiceV1,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * Throws only on cancellation. Every other exception becomes a Failure whose message tells a
     * connectivity error apart from any other error.
     */
    suspend fun getNetwork(): Result<AppNetworkResponse> {
        return try {
            requestNetwork()
        } catch (e: CancellationException) {
            // Rethrowing cancellation keeps coroutine cancellation working instead of reporting it
            // as a failed call.
            throw e
        } catch (e: Exception) {
            Logger2.logThrowable(e)
            if (e is com.google.gson.JsonParseException) {
                Logger2.logTaggedError(AppNetworkResponse::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(
                NetworkCallException(
                    if (e.isNetworkError) "No internet connection"
                    else "Unable to get network", e
                )
            )
        }
    }

    private suspend fun requestNetwork(): Result<AppNetworkResponse> {
        // The network id is read from an int preference under this key, and -1 is sent when none
        // is stored.
        val networkId = sharedPreferences.getInt("KEY_NETWORK", -1)

        val response = service.getNetworks(networkId)
        return if (response.isSuccessful) {
            val networksResponse = response.body()
            if (networksResponse != null) {
                // The body holds a list and only its first entry is used; an empty list is
                // reported as missing data rather than as success.
                val network = networksResponse.networks.firstOrNull()
                if (network != null) {
                    Result.Success(network)
                } else {
                    Result.Error(NoDataException("No network object found in the networks array"))
                }
            } else {
                Result.Error(NoDataException("Network response body is null"))
            }
        } else {
            // A non-successful response is passed to Result.Error as it is, without reading its
            // body.
            Result.Error(response)
        }
    }

}
