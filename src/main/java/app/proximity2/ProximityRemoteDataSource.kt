/*
 * Fetches proximity results, map points, shapes and clustering config from two remote services and
 * hands each back as a Result. Every public method asks the network manager for an id on each
 * call, passes it with its arguments to ProximityService or ProximityV4Service, and converts the
 * response into a Result. Two methods delegate the request to a private helper and keep only the
 * error handling themselves. The class holds no state beyond its three injected collaborators.
 */
package app.proximity2

import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import logging.Logger2
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.api.ProximityService
import com.calberio.repository.proximity.api.ProximityV4Service
import com.calberio.sdk.result.NetworkCallException
import app.sdk.clustering.ClusteringConfigResponse as ClusteringConfig
import app.sdk.clustering.ProximityResponses
import app.sdk.clustering.ProximityV4PointsResponse
import app.sdk.clustering.ProximityV4ShapeResponse
import maps.LatLng2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every public method catches any Exception but cancellation and returns Result.Error wrapping it
 * in a NetworkCallException, so callers check the Result rather than catching.
 */
class ProximityRemoteDataSource(
    private val service: ProximityService,
    private val serviceV4: ProximityV4Service,
    private val network: AppNetworkManager
) {

    /**
     * contextFilter is forwarded unchanged, null included, to the service together with the id
     * from the network manager.
     */
    suspend fun getClusteringConfig(contextFilter: String?): Result<ClusteringConfig> {
        // The default message is used only for failures that isNetworkError does not classify as
        // network errors.
        val defaultErrorMessage = "Unable to get clustered points"
        return try {
            val id = network.getId()
            val response = service.getClusteringConfig(id, contextFilter)
            response.toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            // Parse failures get a second log entry tagged with the expected response class name.
            // Every exception has already been logged once on the line above.
            if (e is JsonParseException) {
                Logger2.logError(ClusteringConfig::class.simpleName!!, "Parsing failed", e)
            }
            // For example, an exception for which isNetworkError is true yields
            // Result.Error(NetworkCallException("No internet connection", e)). Any other exception
            // carries this method's default text. The original exception is always kept as the
            // cause.
            val message = if (e.isNetworkError()) "No internet connection" else defaultErrorMessage
            Result.Error(NetworkCallException(message, e))
        }
    }

    /**
     * This method and the two other stop-based loaders below differ only in the serviceV4
     * endpoint, the ids they forward and their default message.
     */
    suspend fun loadLineStopAreaMapPointsV4(lineId: String, stopAreaId: String): Result<ProximityV4PointsResponse> {
        val defaultErrorMessage = "Unable to load line stop area v4 map points"
        return try {
            val id = network.getId()
            val response = serviceV4.getLineStopAreaMapPointsAsync(id, lineId, stopAreaId)
            response.toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ProximityV4PointsResponse::class.simpleName!!, "Parsing failed", e)
            }
            val message = if (e.isNetworkError()) "No internet connection" else defaultErrorMessage
            Result.Error(NetworkCallException(message, e))
        }
    }

    suspend fun loadLineStopPointMapPointsV4(lineId: String, stopPointId: String): Result<ProximityV4PointsResponse> {
        val defaultErrorMessage = "Unable to load line stop point v4 map points"
        return try {
            val id = network.getId()
            val response = serviceV4.getLineStopPointMapPointsAsync(id, lineId, stopPointId)
            response.toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ProximityV4PointsResponse::class.simpleName!!, "Parsing failed", e)
            }
            val message = if (e.isNetworkError()) "No internet connection" else defaultErrorMessage
            Result.Error(NetworkCallException(message, e))
        }
    }

    /**
     * The request itself is built in requestV4MapPoints. This method adds only the catch-and-wrap
     * step, which is why the helper can let exceptions escape.
     */
    suspend fun loadMapPointsV4(bounds: List<String>, zoomLevel: Int, context: String): Result<ProximityV4PointsResponse> {
        val defaultErrorMessage = "Unable to load proximity v4 map points"
        return try {
            // bounds, zoomLevel and context reach the service unvalidated, so any range or format
            // check is left to the server.
            requestV4MapPoints(bounds = bounds, zoomLevel = zoomLevel, context = context)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ProximityV4PointsResponse::class.simpleName!!, "Parsing failed", e)
            }
            val message = if (e.isNetworkError()) "No internet connection" else defaultErrorMessage
            Result.Error(NetworkCallException(message, e))
        }
    }

    /**
     * limit may be null and is forwarded as is. The request and the success check live in
     * requestProximity.
     */
    suspend fun loadProximity(latLng: LatLng2, limit: Int?): Result<ProximityResponses> {
        val defaultErrorMessage = "Unable to load aroundMeItems"
        return try {
            requestProximity(latLng, limit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ProximityResponses::class.simpleName!!, "Parsing failed", e)
            }
            val message = if (e.isNetworkError()) "No internet connection" else defaultErrorMessage
            Result.Error(NetworkCallException(message, e))
        }
    }

    /**
     * The shapes request sends only the id and takes no filter or area.
     */
    suspend fun loadShapes(): Result<ProximityV4ShapeResponse> {
        val defaultErrorMessage = "Unable to load shapes"
        return try {
            val id = network.getId()
            val response = serviceV4.getShapes(id)
            response.toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ProximityV4ShapeResponse::class.simpleName!!, "Parsing failed", e)
            }
            val message = if (e.isNetworkError()) "No internet connection" else defaultErrorMessage
            Result.Error(NetworkCallException(message, e))
        }
    }

    suspend fun loadStopAreaMapPointsV4(stopAreaId: String): Result<ProximityV4PointsResponse> {
        // The doubled space in this message is part of the string, so any code comparing messages
        // must match it exactly.
        val defaultErrorMessage = "Unable to load  stop area v4 map points"
        return try {
            val id = network.getId()
            val response = serviceV4.getStopAreaMapPointsAsync(id, stopAreaId)
            response.toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.logException(e)
            if (e is JsonParseException) {
                Logger2.logError(ProximityV4PointsResponse::class.simpleName!!, "Parsing failed", e)
            }
            val message = if (e.isNetworkError()) "No internet connection" else defaultErrorMessage
            Result.Error(NetworkCallException(message, e))
        }
    }

    /**
     * This helper has no catch of its own. It depends on loadProximity to turn its exceptions into
     * Result.Error.
     */
    private suspend fun requestProximity(
        latLng: LatLng2,
        limit: Int?
    ): Result<ProximityResponses> {
        val id = network.getId()
        val response = service.getProximitiesAsync(id, latLng.latitude, latLng.longitude, limit)
        // Unlike the other calls, this builds the success case itself. A successful response with
        // a null body makes the !! throw, and loadProximity then reports that as a Result.Error.
        // Non-successful responses are converted by toErrorResult.
        return if (response.isSuccessful) Result.Success(response.body()!!) else response.toErrorResult()
    }

    /**
     * Any exception from getId or from the service call propagates to loadMapPointsV4. Calling
     * this helper from anywhere else would lose that wrapping.
     */
    private suspend fun requestV4MapPoints(bounds: List<String>, zoomLevel: Int, context: String): Result<ProximityV4PointsResponse> {
        val id = network.getId()
        val response = serviceV4.getMapPointsAsync(id, bounds, zoomLevel, context)
        return response.toResult()
    }
}
