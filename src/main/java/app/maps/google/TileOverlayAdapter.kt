package app.maps.google

import maps.Marker2
import mw.s_2

/**
 * Exposes only the id, tag and remove of the wrapped overlay. The tag is not stored here.
 */
class TileOverlayAdapter(
    private val overlay: s_2
) : Marker2 {
    companion object {
        fun wrap(delegate: s_2): Marker2 {
            return TileOverlayAdapter(delegate)
        }
    }

    override val id: String get() = overlay.a()
    override var tag: Any?
        set(value) {
            overlay.d(value)
        }
        get() = overlay.b()

    override fun remove() {
        return overlay.c()
    }
}
