/*
 * Looks up a place for a map position through the remote place service and returns it as a Result
 * of Geocode. reverseGeocode sends the network manager's id and the coordinates to the service and
 * converts the reply to a Result. It passes an Error through unchanged and maps a successful
 * GeocodeResponse into a Geocode.
 */
package app.searchplace

import app.core.result.toResult
import app.places.Geocode
import app.places.lines.GeocodeResponse
import app.places.lines.toGeocode
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.searchplace.api.PlaceService
import kotlin.coroutines.cancellation.CancellationException
import maps.LatLng

class PositionRemoteDataSource constructor(
    val service: PlaceService,
    val appNetworkManager: AppNetworkManager) {
    /**
     * Throws only on cancellation: any other exception, including one raised while mapping the
     * response, comes back as a Failure.
     */
    suspend fun reverseGeocode(position: LatLng): Result<Geocode> =
            try {
                // Longitude goes before latitude here, so this argument order has to match the
                // service's parameter order.
                val result = service.reverseGeocode(
                        appNetworkManager.getId(),
                        position.longitude,
                        position.latitude).toResult()
                if (result is Result.Error) result
                else Result.fromNullable((result as Result.Success<GeocodeResponse>).data.toGeocode())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.createFailure(e)
            }
}
