/*
 * Turns a latitude and longitude into one Address. The reverseGeocodeByApi flag, fixed at
 * construction, decides whether the platform Geocoder or a remote nearby-place search does the
 * work.
 */
package app.usecases

import android.location.Address
import android.location.Geocoder
import app.geocoding.toAddress
import app.journey3.AddressLookup
import logging.Logger2 as Logger
import app.searchplace.PlaceRemoteDataSource
import com.calberio.core.utilities.result.getOrNull
import maps.LatLng

data class DefaultReverseGeocodeUseCase(
    val reverseGeocodeByApi: Boolean,
    val geocodingRepository: PlaceRemoteDataSource,
    private val geocoder: Geocoder
) : AddressLookup {

    override suspend fun reverseGeocode(
        latitude: Double,
        longitude: Double
    ): Address? {
        if (!reverseGeocodeByApi) {
            // Asks the Geocoder for at most one result. Any exception is logged and becomes null
            // instead of reaching the caller.
            return try {
                geocoder.getFromLocation(latitude, longitude, 1)
                    ?.firstOrNull()
            } catch (error: Exception) {
                Logger.warn(error, "Failed to geocode $latitude,$longitude")
                null
            }
        }
        // A failed search becomes null through getOrNull, so this path returns null rather than
        // throwing.
        return geocodingRepository.searchNearby(LatLng(latitude, longitude))
            .getOrNull()?.toAddress()
    }
}
