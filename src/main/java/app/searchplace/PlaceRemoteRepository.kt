/*
 * Satisfies PlaceRemoteDataSource by forwarding each nearby search unchanged to
 * PositionRemoteDataSource.reverseGeocode.
 */
package app.searchplace

import app.places.Geocode
import com.calberio.core.utilities.result.Result
import maps.LatLng

class PlaceRemoteRepository(private val remote: PositionRemoteDataSource) : PlaceRemoteDataSource {

    override suspend fun searchNearby(position: LatLng): Result<Geocode> = remote.reverseGeocode(position)
}
