/*
 * Contract for looking up the geocoded place near a map position.
 */
package app.searchplace

import app.places.Geocode
import com.calberio.core.utilities.result.Result
import maps.LatLng

interface PlaceRemoteDataSource {
    suspend fun searchNearby(position: LatLng): Result<Geocode>
}
