package map.marker

import app.map.shape.MapPoint
import maps.BitmapDescriptor
import proximity.clustering.ClusterDisplay

/** Draws the marker of a map point for the way a display renders it. */
interface MapPointBitmapDelegate {

    /**
     * Returns the marker drawn from what is at hand now; when images of the point still have to
     * load, the marker drawn with them is handed to [onMapPointBitmapLoaded] under the point's id.
     */
    suspend fun MapPoint.loadBitmap(
        display: ClusterDisplay?,
        onMapPointBitmapLoaded: suspend (id: String, bitmapDescriptor: BitmapDescriptor) -> Unit,
    ): BitmapDescriptor
}
