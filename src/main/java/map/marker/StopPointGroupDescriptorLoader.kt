/*
 * Builds one marker bitmap for a group of lines at a point, using the first loaded line image as
 * the logo and the cached line icons as the row of line images.
 */
package map.marker

import android.graphics.drawable.Drawable
import app.line3.Line
import app.map.shape.MapPoint
import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory

internal suspend fun stopPointGroupDescriptorLoader(
    delegate: DefaultMapPointBitmapDelegate,
    lines: List<Line>,
    title: String,
    markerType: Int,
    pinIcon: Drawable,
    width: Int,
    isHighlighted: Boolean,
    onMapPointBitmapLoaded: suspend (id: String, bitmapDescriptor: BitmapDescriptor) -> Unit,
    point: MapPoint,
    lineImages: List<Drawable>
) {
    val firstPointLogoDrawable = lineImages.firstOrNull()
    // Reads the logoDrawables that loadLineImages fills; lines with no cached icon are left out
    // instead of failing.
    val groupLineDrawables = lines.mapNotNull {
        delegate.logoDrawables[it.id]
    }
    val stopPointPinBitmap = delegate.callCreateStopPointMarker(
        cityName = title,
        pinType = markerType,
        pinIcon = pinIcon,
        pointLogoDrawable = firstPointLogoDrawable,
        lineImages = groupLineDrawables,
        width = width,
        isHighlighted = isHighlighted
    )
    onMapPointBitmapLoaded(point.id, BitmapDescriptorFactory.fromBitmap(stopPointPinBitmap))
}
