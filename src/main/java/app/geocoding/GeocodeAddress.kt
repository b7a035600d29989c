package app.geocoding

import android.location.Address
import app.places.Geocode
import java.util.Locale

/**
 * The place that the back end found at a position, in the form the platform's geocoder gives: its
 * name as the feature and first address line, its city, postal code and position.
 */
fun Geocode.toAddress(): Address = Address(Locale.getDefault()).also { address ->
    address.featureName = name
    address.setAddressLine(0, name)
    address.locality = city
    address.postalCode = postCode
    address.latitude = lat
    address.longitude = lon
}
