/*
 * Reverse-geocodes a latitude and longitude into Android Address objects, either blocking on the
 * caller's thread or, through the suspending wrapper, on the IO dispatcher. Any failure is logged
 * and comes back as an empty list.
 */
package app.map

import android.content.Context
import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.withContext
import timber.log.Timber

class AddressLookup(private val context: Context) {

    interface AddressCallback {
        fun onResult(addresses: List<Address>?);
    }

    fun reverseGeocode(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
        return try {
            val geocoder = Geocoder(context)
            // getFromLocation can return null; orEmpty turns that into an empty list, so this
            // method never returns null.
            geocoder.getFromLocation(latitude, longitude, maxResults).orEmpty()
        } catch (e: Exception) {
            Timber.e(e, "Error reverse geocoding, return empty list")
            emptyList()
        }
    }

    /**
     * Runs the blocking lookup on the dispatcher from kotlinx.coroutines.Dispatchers.IO instead of the caller's thread.
     */
    suspend fun reverseGeocodeSuspending(
        lat: Double,
        lng: Double,
        numAddrs: Int,
    ): List<Address> = withContext(kotlinx.coroutines.Dispatchers.IO) {
        reverseGeocode(lat, lng, numAddrs)
    }
}
