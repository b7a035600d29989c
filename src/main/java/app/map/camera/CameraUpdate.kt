/*
 * Wraps exactly one BaseCameraUpdate variant, which says how the camera should move: to a library
 * camera position, to fit bounds, to a point, to a point with zoom, or to a point with zoom, tilt
 * and bearing. Because the base class is sealed, a when over update can cover every variant
 * without an else branch.
 */
package app.map.camera

import maps.LatLng2
import maps.LatLngBounds2

class CameraUpdate(val update: BaseCameraUpdate) {

    sealed class BaseCameraUpdate {
        /**
         * Carries a library maps.CameraUpdate, as opposed to the other variants, which carry raw
         * coordinates.
         */
        data class CameraPositionUpdate(val cameraPosition: maps.CameraUpdate) : BaseCameraUpdate()
        data class LatLngBoundsUpdate(val latLngBounds: LatLngBounds2, val padding: Int) : BaseCameraUpdate()
        data class LatLngWidthHeightBoundsUpdate(val latLngBounds: LatLngBounds2, val width: Int, val height: Int,
                                            val padding: Int) : BaseCameraUpdate()
        data class LatLngUpdate(val latLng: LatLng2) : BaseCameraUpdate()
        data class LatLngZoomUpdate(val latLng: LatLng2, val zoom: Float) : BaseCameraUpdate()
        /**
         * Fields are stored as zoom, tilt, bearing, an order that differs from
         * CameraUpdateFactory.newLatLngZoomTilt's parameters.
         */
        data class TiltUpdate (val latLng: LatLng2, val zoom: Float, val tilt: Float, val bearing: Float) : BaseCameraUpdate()
        class ZoomUpdate : BaseCameraUpdate() {
            val zoom:Float
            get() {
                throw NullPointerException()
            }
        }
    }


}
