package app.maps.google

import com.calberio.maps.model.Marker
import mapconversion.toGoogleLatLng
import mapconversion.toLatLng2
import maps.BitmapDescriptor
import maps.LatLng2
import mw.o_2

/**
 * Thin wrapper with no local state. Each property reads or writes the wrapped marker on every
 * access, so values reflect changes made elsewhere.
 */
class GoogleMarker(
    private val marker: o_2
) : Marker {
    companion object {
        fun wrap(delegate: o_2): Marker {
            return GoogleMarker(delegate)
        }
    }

    override var alpha: Float
        set(value) {
            marker.o(value)
        }
        get() = marker.a()
    override val id: String
        get() = marker.b()
    /**
     * Position is converted between LatLng2 and the Google type on each read and write.
     */
    override var position: LatLng2
        set(value) {
            marker.u(value.toGoogleLatLng())
        }
        get() = marker.c().toLatLng2()
    override var rotation: Float
        set(value) {
            marker.v(value)
        }
        get() = marker.d()
    override var snippet: String?
        set(value) {
            marker.w(value)
        }
        get() = marker.e()
    override var tag: Any?
        set(value) {
            marker.x(value)
        }
        get() = marker.f()
    override var title: String?
        set(value) {
            marker.y(value)
        }
        get() = marker.g()
    override var zIndex: Float
        set(value) {
            marker.A(value)
        }
        get() = marker.h()
    override var isDraggable: Boolean
        set(value) {
            marker.q(value)
        }
        get() = marker.j()
    override var isFlat: Boolean
        set(value) {
            marker.r(value)
        }
        get() = marker.k()
    override var isVisible: Boolean
        set(value) {
            marker.z(value)
        }
        get() = marker.m()

    override fun hideInfoWindow() {
        marker.i()
    }

    override fun remove() {
        return marker.n()
    }

    /**
     * Anchor values are forwarded unchanged.
     */
    override fun setAnchor(anchorU: Float, anchorV: Float) {
        marker.p(anchorU, anchorV)
    }

    /**
     * Throws IllegalStateException when the descriptor has neither a bitmap nor vectorResId. There
     * is no matching getter.
     */
    override fun setIcon(icon: BitmapDescriptor) {
        marker.s(BitmapDescriptorMapper.toNativeBitmapDescriptor(icon))
    }

    override fun setInfoWindowAnchor(anchorU: Float, anchorV: Float) {
        marker.t(anchorU, anchorV)
    }

    override fun showInfoWindow() {
        marker.B()
    }
}
