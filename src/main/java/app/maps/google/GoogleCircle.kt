/*
 * Wraps a Google Maps circle behind the shared Circle interface. Each property reads from and
 * writes straight to the wrapped circle, so this class keeps no state of its own. Only the center
 * is converted between LatLng2 and Google coordinates, in both directions.
 */
package app.maps.google

import com.calberio.maps.model.Circle
import mapconversion.toGoogleLatLng
import mapconversion.toLatLng2
import maps.LatLng2

class GoogleCircle(
    private val circle: com.google.android.gms.maps.model.Circle
) : Circle {
    companion object {
        /**
         * Returns the new adapter typed as the shared Circle interface.
         */
        fun wrap(delegate: com.google.android.gms.maps.model.Circle): Circle {
            return GoogleCircle(delegate)
        }
    }

    override var center: LatLng2
        set(value) {
            circle.setCenter(value.toGoogleLatLng())
        }
        get() = circle.getCenter().toLatLng2()
    override var fillColor: Int
        set(value) {
            circle.setFillColor(value)
        }
        get() = circle.getFillColor()
    override val id: String
        get() = circle.getId()
    override var radius: Double
        set(value) {
            circle.setRadius(value)
        }
        get() = circle.getRadius()
    override var strokeColor: Int
        set(value) {
            circle.setStrokeColor(value)
        }
        get() = circle.getStrokeColor()
    override var strokeWidth: Float
        set(value) {
            circle.setStrokeWidth(value)
        }
        get() = circle.getStrokeWidth()
    /**
     * Tag holds any caller-supplied object and is stored on the wrapped Google circle itself, not
     * in this adapter.
     */
    override var tag: Any?
        set(value) {
            circle.setTag(value)
        }
        get() = circle.getTag()
    override var zIndex: Float
        set(value) {
            circle.setZIndex(value)
        }
        get() = circle.getZIndex()
    override var isVisible: Boolean
        set(value) {
            circle.setVisible(value)
        }
        get() = circle.isVisible()

    /**
     * Removes the wrapped circle; this adapter still holds its reference afterwards.
     */
    override fun remove() {
        return circle.remove()
    }
}
