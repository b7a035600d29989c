/*
 * A camera state that is itself a CameraUpdate; zoom, tilt and bearing default to zero.
 */
package maps

class CameraPosition2(
    override val target: LatLng2,
    override val zoom: Float = 0F,
    override val tilt: Float = 0F,
    override val bearing: Float = 0F
) : CameraUpdate
