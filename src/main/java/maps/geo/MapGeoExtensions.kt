/*
 * Converts points and bounds between the app's core geo model and Google Maps types, field for
 * field, with bounds built from their converted southwest and northeast corners.
 */
package maps.geo

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

fun com.calberio.emy.core.model.geo.LatLng.toGoogleLatLng(): LatLng =
    LatLng(latitude, longitude)

fun com.calberio.emy.core.model.geo.LatLngBounds.toGoogleLatLngBounds(): LatLngBounds =
    LatLngBounds(
        southwest.toGoogleLatLng(),
        northeast.toGoogleLatLng()
    )

fun LatLng.toEmyLatLng(): com.calberio.emy.core.model.geo.LatLng =
    com.calberio.emy.core.model.geo.LatLng(
        latitude = latitude,
        longitude = longitude
    )
