/*
 * Builds CameraUpdate wrappers, with each method creating one BaseCameraUpdate variant from its
 * arguments. Callers get a CameraUpdate to pass to MapDelegate.moveCamera or animateCamera.
 * @JvmStatic lets Java code call these as plain static methods on CameraUpdateFactory, without
 * going through INSTANCE.
 */
package app.map.camera

import maps.LatLng2
import maps.LatLngBounds2

object CameraUpdateFactory {

    @JvmStatic
    fun newLatLng(latLng: LatLng2): CameraUpdate {
        return CameraUpdate(CameraUpdate.BaseCameraUpdate.LatLngUpdate(latLng))
    }

    /**
     * Bearing comes before zoom, in the same order maps.CameraUpdate.newCameraPosition takes them.
     */
    @JvmStatic
    fun newCameraPosition(latLng: LatLng2, bearing: Float, zoom: Float): CameraUpdate {
        return CameraUpdate(CameraUpdate.BaseCameraUpdate.CameraPositionUpdate(maps.CameraUpdate.newCameraPosition(latLng, bearing, zoom)))
    }

    @JvmStatic
    fun newLatLngBounds(latLngBounds: LatLngBounds2, padding: Int): CameraUpdate {
        return CameraUpdate(CameraUpdate.BaseCameraUpdate.LatLngBoundsUpdate(latLngBounds,padding))
    }

    @JvmStatic
    fun newLatLngBoundsWithSize(latLngBounds: LatLngBounds2, width:Int, height:Int, padding: Int): CameraUpdate {
        return CameraUpdate(CameraUpdate.BaseCameraUpdate.LatLngWidthHeightBoundsUpdate(latLngBounds, width, height,  padding))
    }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng2, zoom: Float): CameraUpdate {
        return CameraUpdate(CameraUpdate.BaseCameraUpdate.LatLngZoomUpdate(latLng, zoom))
    }

    @JvmStatic
    fun newLatLngZoomTilt(latLng: LatLng2, bearing: Float, zoom: Float, tilt: Float): CameraUpdate {
        // Arguments are reordered to match TiltUpdate's constructor; for example,
        // newLatLngZoomTilt(p, 30f, 15f, 45f) yields TiltUpdate(p, zoom = 15, tilt = 45, bearing =
        // 30).
        return CameraUpdate(CameraUpdate.BaseCameraUpdate.TiltUpdate(latLng, zoom, tilt,bearing))
    }
}
