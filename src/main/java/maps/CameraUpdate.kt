/*
 * Describes a camera target with zoom, tilt and bearing. Both factories return a CameraPosition2
 * with tilt left at zero.
 */
package maps

interface CameraUpdate {
    companion object {
        @JvmStatic
        public fun newLatLngZoom(latLng: LatLng2, zoom: Float): CameraUpdate {
            return CameraPosition2(latLng, zoom)
        }

        public fun newCameraPosition(latLng: LatLng2, bearing: Float, zoom: Float): CameraUpdate {
            // The parameter order differs from the constructor's, so bearing is passed by name.
            return CameraPosition2(latLng, zoom, bearing = bearing)
        }
    }

    val target: LatLng2
    val zoom: Float
    val tilt: Float
    val bearing: Float
}
