package app.maps.google

import maps.Marker2
import com.google.android.gms.maps.model.Polygon

/**
 * Exposes only the id, tag and remove of the wrapped overlay. The tag is not stored here.
 */
class GooglePolygon(
    private val overlay: Polygon
) : Marker2 {
    companion object {
        fun wrap(delegate: Polygon): Marker2 {
            return GooglePolygon(delegate)
        }
    }

    override val id: String get() = overlay.getId()
    override var tag: Any?
        set(value) {
            overlay.setTag(value)
        }
        get() = overlay.getTag()

    override fun remove() {
        return overlay.remove()
    }
}
