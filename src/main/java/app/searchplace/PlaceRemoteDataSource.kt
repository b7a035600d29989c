package app.searchplace

import app.places.PlaceResult
import com.calberio.core.utilities.result.Result
import maps.LatLng

/**
 * Looks up place data around a given position.
 */
interface PlaceRemoteDataSource {
    suspend fun searchNearby(position: LatLng): Result<PlaceResult>
}
