/*
 * Suspending reverse lookup from latitude and longitude to an optional Address.
 */
package app.journey3

import android.location.Address

interface AddressLookup {
    suspend fun reverseGeocode(latitude: Double, longitude: Double): Address?
}
