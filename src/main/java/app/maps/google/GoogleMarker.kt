/*
 * Wraps a Google Maps marker behind the shared Marker interface. Properties and actions are
 * forwarded to the wrapped marker without keeping any state here. Position converts between
 * LatLng2 and Google coordinates on each access. Icons go through BitmapDescriptorMapper, so
 * setting an icon that has neither a bitmap nor a resource id throws.
 */
package app.maps.google

import com.calberio.maps.model.Marker
import mapconversion.toGoogleLatLng
import mapconversion.toLatLng2
import maps.BitmapDescriptor
import maps.LatLng2

class GoogleMarker(
    private val marker: com.google.android.gms.maps.model.Marker
) : Marker {
    companion object {
        fun wrap(delegate: com.google.android.gms.maps.model.Marker): Marker {
            return GoogleMarker(delegate)
        }
    }

    override var alpha: Float
        set(value) {
            marker.setAlpha(value)
        }
        get() = marker.getAlpha()
    override val id: String
        get() = marker.getId()
    override var position: LatLng2
        set(value) {
            marker.setPosition(value.toGoogleLatLng())
        }
        get() = marker.getPosition().toLatLng2()
    override var rotation: Float
        set(value) {
            marker.setRotation(value)
        }
        get() = marker.getRotation()
    /**
     * Snippet and title are nullable and passed through unchanged.
     */
    override var snippet: String?
        set(value) {
            marker.setSnippet(value)
        }
        get() = marker.getSnippet()
    /**
     * Tag holds any caller-supplied object and is stored on the Google marker itself.
     */
    override var tag: Any?
        set(value) {
            marker.setTag(value)
        }
        get() = marker.getTag()
    override var title: String?
        set(value) {
            marker.setTitle(value)
        }
        get() = marker.getTitle()
    override var zIndex: Float
        set(value) {
            marker.setZIndex(value)
        }
        get() = marker.getZIndex()
    override var isDraggable: Boolean
        set(value) {
            marker.setDraggable(value)
        }
        get() = marker.isDraggable()
    /**
     * Flat markers lie against the map surface instead of facing the camera; the flag is forwarded
     * unchanged.
     */
    override var isFlat: Boolean
        set(value) {
            marker.setFlat(value)
        }
        get() = marker.isFlat()
    override var isVisible: Boolean
        set(value) {
            marker.setVisible(value)
        }
        get() = marker.isVisible()

    override fun hideInfoWindow() {
        marker.hideInfoWindow()
    }

    override fun remove() {
        return marker.remove()
    }

    /**
     * Anchor values are fractions of the icon image, with U running left to right and V top to
     * bottom; for example, (0.5, 1) puts the bottom centre at the position.
     */
    override fun setAnchor(anchorU: Float, anchorV: Float) {
        marker.setAnchor(anchorU, anchorV)
    }

    override fun setIcon(icon: BitmapDescriptor) {
        marker.setIcon(BitmapDescriptorMapper.toNativeBitmapDescriptor(icon))
    }

    /**
     * Uses the same fractional U/V scheme as setAnchor, here placing the info window relative to
     * the icon.
     */
    override fun setInfoWindowAnchor(anchorU: Float, anchorV: Float) {
        marker.setInfoWindowAnchor(anchorU, anchorV)
    }

    override fun showInfoWindow() {
        marker.showInfoWindow()
    }
}
