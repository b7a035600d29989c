package app.maps.google

import com.calberio.maps.model.Circle
import mapconversion.toGoogleLatLng
import mapconversion.toLatLng2
import maps.LatLng2
import mw.f_2

/**
 * Nothing is cached here. Each get and set goes straight to the wrapped circle, so values reflect
 * changes made through other references.
 */
class GoogleCircle(
    private val circle: f_2
) : Circle {
    companion object {
        fun wrap(delegate: f_2): Circle {
            return GoogleCircle(delegate)
        }
    }

    /**
     * Converted between LatLng2 and the Google type on every read and write.
     */
    override var center: LatLng2
        set(value) {
            circle.k(value.toGoogleLatLng())
        }
        get() = circle.a().toLatLng2()
    override var fillColor: Int
        set(value) {
            circle.l(value)
        }
        get() = circle.b()
    /**
     * Read-only, because the wrapped circle supplies it.
     */
    override val id: String
        get() = circle.c()
    override var radius: Double
        set(value) {
            circle.m(value)
        }
        get() = circle.d()
    override var strokeColor: Int
        set(value) {
            circle.n(value)
        }
        get() = circle.e()
    override var strokeWidth: Float
        set(value) {
            circle.o(value)
        }
        get() = circle.f()
    override var tag: Any?
        set(value) {
            circle.p(value)
        }
        get() = circle.g()
    override var zIndex: Float
        set(value) {
            circle.r(value)
        }
        get() = circle.h()
    override var isVisible: Boolean
        set(value) {
            circle.q(value)
        }
        get() = circle.i()

    override fun remove() {
        return circle.j()
    }
}
