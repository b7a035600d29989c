package app.map.camera

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import geo.LatLngConverter
import maps.LatLng2

/**
 * Spherical geometry on the app's map positions.
 */
object GeoUtils {

    /** The point [distance] metres from [from] towards [heading] (degrees clockwise from north). */
    @JvmStatic
    fun computeOffset(from: LatLng2, distance: Double, heading: Double): LatLng2 =
        LatLngConverter.toLatLng(SphericalUtil.computeOffset(LatLng(from.latitude, from.longitude), distance, heading))
}
