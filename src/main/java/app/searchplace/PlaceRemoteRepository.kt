package app.searchplace

import app.places.PlaceResult
import com.calberio.core.utilities.result.Result
import maps.LatLng

class PlaceRemoteRepository(private val remote: PositionGeocoder) : PlaceRemoteDataSource {

    /**
     * Delegates straight to reverse geocoding of the position, with no caching.
     */
    override suspend fun searchNearby(position: LatLng): Result<PlaceResult> = remote.reverseGeocode(position)
}
