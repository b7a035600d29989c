/*
 * Wraps calls to the place service and the BNA service into Result values, attaching the device's
 * cached coordinates where the call takes them. Each public method runs its request inside a try
 * block that rethrows CancellationException and turns any other exception into a recorded
 * Result.Error holding a NetworkCallException. The two private request helpers do not catch
 * anything themselves: their exceptions surface in getRecentPlaceItems and loadPlace, which call
 * them. An empty body is handled per method: nearby and BNA searches report NoDataException with
 * 204, while history falls back to an empty list.
 */
package app.searchplace

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import app.location.FusedLocationClient
import logging.Logger2 as Logger
import app.places.lines.PlaceResponse
import app.places.lines.PlaceResponses
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.api.PlaceService
import com.calberio.repository.searchplace.api.bna.BnaResponse
import com.calberio.repository.searchplace.api.bna.BnaService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Remote data source for place-related API operations.
 * Uses the place service and the BNA service.
 */
class PlaceRemoteDataSource2(
    private val service: PlaceService,
    private val bnaService: BnaService,
    private val network: AppNetworkManager,
    private val locationClient: FusedLocationClient
) {

    /**
     * Get nearby places based on the cached location.
     */
    suspend fun getNearbyPlaces(): Result<PlaceResponses> {
        // Nearby search requires a position, so without a cached one it returns an IOException
        // error before any network call and outside the try block.
        val currentLocation = locationClient.getCachedPosition() ?: return Result.Error(java.io.IOException("Location unavailable"))

        // Coordinates are joined as "lat,lon"; for example, 48.85 and 2.35 give "48.85,2.35".
        val location = "${currentLocation.latitude},${currentLocation.longitude}"
        val errorMsg = "Unable to load nearby places"
        return try {
            val response = service.getNearbyPlaces(network.getId(), location)
            if (response.isSuccessful) {
                val body = response.body()
                // A successful status with a null body is not treated as success but as a
                // NoDataException error tagged 204.
                if (body != null) {
                    Result.Success(body)
                } else {
                    Result.Error(NoDataException(), 204)
                }
            } else {
                // Non-2xx responses are converted by the shared toErrorResult extension rather
                // than built here.
                response.toErrorResult()
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; otherwise the catch-all below would
            // report it as a failed network call.
            throw e
        } catch (e: Exception) {
            Logger.recordException(e)
            // Parse failures get an extra error log tagged with the expected type's simple name,
            // on top of the recorded exception.
            if (e is JsonParseException) {
                Logger.error(PlaceResponses::class.simpleName!!, "Parsing failed", e)
            }
            // The user-facing message depends on isNetworkError, choosing between the offline text
            // and this method's own errorMsg; the cause is kept as the wrapped exception.
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else errorMsg, e))
        }
    }

    /**
     * Get recent place history.
     */
    suspend fun getRecentPlaceItems(): Result<List<PlaceResponse>> {
        val errorMsg = "Unable to load places history"
        return try {
            // Any exception thrown inside requestPlaceHistory lands in the catches below.
            requestPlaceHistory()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.recordException(e)
            if (e is JsonParseException) {
                Logger.error(List::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else errorMsg, e))
        }
    }

    /**
     * Search for places by query.
     */
    suspend fun loadPlace(
        search: String,
        limit: Int,
        type: String?,
        sessionToken: String?
    ): Result<PlaceResponses> {
        val errorMsg = "Unable to load places"
        return try {
            // requestPlace has no try of its own, so its failures are mapped here.
            requestPlace(search, limit, type, sessionToken)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.recordException(e)
            if (e is JsonParseException) {
                Logger.error(PlaceResponses::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else errorMsg, e))
        }
    }

    private suspend fun requestPlace(
        search: String,
        limit: Int,
        type: String?,
        sessionToken: String?
    ): Result<PlaceResponses> {
        val appId = network.getId()
        val currentLocation = locationClient.getCachedPosition()
        // Unlike getNearbyPlaces, a missing position does not stop the search; location is simply
        // sent as null.
        val location = currentLocation?.let { "${it.latitude},${it.longitude}" }
        val response = service.getPlacesAsync(appId, search, limit, type, sessionToken, location)
        return if (response.isSuccessful) {
            Result.Success(response.body()!!)
        } else {
            // Failed statuses become an IOException whose text carries the code and message, for
            // example "Error getting places 500 Internal Server Error", instead of going through
            // toErrorResult.
            Result.Error(java.io.IOException("Error getting places ${response.code()} ${response.message()}"))
        }
    }

    /**
     * Request place details for a given place ID.
     */
    suspend fun requestPlaceDetails(placeId: String, sessionToken: String): Result<PlaceResponse> {
        val errorMsg = "Unable to load place detail for id $placeId"
        return try {
            val response = service.getPlaceDetailsAsync(network.getId(), placeId, sessionToken)
            // Mapping of both success and failure statuses is left to the shared toResult
            // extension.
            response.toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.recordException(e)
            if (e is JsonParseException) {
                Logger.error(PlaceResponse::class.simpleName!!, "Parsing failed", e)
            }
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else errorMsg, e))
        }
    }

    private suspend fun requestPlaceHistory(): Result<List<PlaceResponse>> {
        val response = service.getPlacesHistoryAsync(network.getId())
        return if (response.isSuccessful) {
            // A null body or a null results list both produce a successful empty list, so callers
            // never receive null history.
            val history = response.body()?.results
            Result.Success(history ?: emptyList())
        } else {
            Result.Error(java.io.IOException("Error getting places ${response.code()} ${response.message()}"))
        }
    }

    // ----- BNA API call -----

    /**
     * Search places through the BNA service, biased on the cached position.
     * [limit] and [type] are not sent.
     */
    suspend fun searchBna(search: String, limit: Int, type: String?): Result<BnaResponse> {
        val errorMsg = "Unable to load places"
        return try {
            // If no position is cached, lat and lon are both passed as null and the search runs
            // without a location bias.
            val response = bnaService.search(
                q = search,
                lat = locationClient.getCachedPosition()?.latitude,
                lon = locationClient.getCachedPosition()?.longitude
            )
            if (response.isSuccessful) {
                val body = response.body()
                // As with nearby places, a null body on success is reported as NoDataException
                // with 204.
                if (body != null) Result.Success(body)
                else Result.Error(NoDataException(), 204)
            } else {
                response.toErrorResult()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.recordException(e)
            if (e is JsonParseException) Logger.error(BnaResponse::class.simpleName!!, "Parsing failed", e)
            Result.Error(NetworkCallException(if (e.isNetworkError()) "No internet connection" else errorMsg, e))
        }
    }
}
