/*
 * Each point converts by copying latitude and longitude unchanged; bounds convert corner by corner
 * through these point functions.
 */
package mapconversion

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import maps.LatLng2
import maps.LatLngBounds2

/** Conversions between the app's coordinates and the Maps SDK's. */
fun LatLng2.toGoogleLatLng(): LatLng = LatLng(latitude, longitude)

fun LatLng.toLatLng2(): LatLng2 = LatLng2(latitude, longitude)

fun Iterable<LatLng2>.toGoogleLatLngs(): List<LatLng> = map { it.toGoogleLatLng() }

/**
 * The Maps SDK constructor rejects a southwest latitude above the northeast one, so inverted
 * bounds fail here.
 */
fun LatLngBounds2.toGoogleLatLngBounds(): LatLngBounds =
    LatLngBounds(southwest.toGoogleLatLng(), northeast.toGoogleLatLng())

fun LatLngBounds.toLatLngBounds2(): LatLngBounds2 =
    LatLngBounds2(southwest.toLatLng2(), northeast.toLatLng2())
