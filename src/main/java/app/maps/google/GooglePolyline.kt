package app.maps.google

import maps.Overlay
import com.google.android.gms.maps.model.Polyline

/**
 * The tag can only be written here, since no getter is exposed.
 */
class GooglePolyline(
    private val overlay: Polyline
) : Overlay {
    companion object {
        fun wrap(delegate: Polyline): Overlay {
            return GooglePolyline(delegate)
        }
    }

    override fun getId(): String = overlay.getId()

    override fun remove() {
        return overlay.remove()
    }

    override fun setTag(tag: Any?) {
        overlay.setTag(tag)
    }
}
