/*
 * Translates points and bounds between the app's coordinate types and the Maps SDK's through the
 * mapconversion extension functions; bounds convert only toward the SDK.
 */
package app.maps.geo

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import mapconversion.toGoogleLatLng
import mapconversion.toGoogleLatLngBounds
import mapconversion.toLatLng2
import maps.LatLng2
import maps.LatLngBounds2

/** Converts coordinates between the app and the Maps SDK. */
object LatLngMapper {
    fun toGoogleLatLng(latLng: LatLng2): LatLng = latLng.toGoogleLatLng()

    fun toNativeLatLng(latLng: LatLng): LatLng2 = latLng.toLatLng2()

    fun toGoogleLatLngBounds(bounds: LatLngBounds2): LatLngBounds = bounds.toGoogleLatLngBounds()
}
