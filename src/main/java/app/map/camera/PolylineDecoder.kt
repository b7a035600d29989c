package app.map.camera

import com.google.maps.android.PolyUtil
import geo.LatLngConverter
import maps.LatLng2

/**
 * Decodes an encoded polyline (Google's polyline algorithm) into the app's map positions.
 */
object PolylineDecoder {

    @JvmStatic
    fun decode(encodedPolyline: String): List<LatLng2> = PolyUtil.decode(encodedPolyline).map(LatLngConverter::toLatLng)
}
