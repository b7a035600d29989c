package geo

import com.google.android.gms.maps.model.LatLng
import maps.LatLng2

/**
 * Turns a Play services position into the app's map position.
 */
object LatLngConverter {

    @JvmStatic
    fun toLatLng(position: LatLng): LatLng2 = LatLng2(position.latitude, position.longitude)
}
