package app.maps.google

import com.google.android.gms.maps.model.TileOverlay
import maps.MapItem

/** A tile overlay added to the Google map. */
class TileOverlayAdapter(
    private val overlay: TileOverlay?
) : MapItem {
    companion object {
        fun create(delegate: TileOverlay?): MapItem {
            return TileOverlayAdapter(delegate)
        }
    }
}
