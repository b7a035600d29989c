package app.maps.google

import maps.Overlay
import mw.u_2

/**
 * The tag can only be written here, since no getter is exposed.
 */
class GroundOverlayAdapter(
    private val overlay: u_2
) : Overlay {
    companion object {
        fun wrap(delegate: u_2): Overlay {
            return GroundOverlayAdapter(delegate)
        }
    }

    override val id: String
        get() = overlay.a()

    override fun remove() {
        return overlay.b()
    }

    override fun setTag(tag: Any?) {
        overlay.c(tag)
    }
}
