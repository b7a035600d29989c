/*
 * Builds one marker bitmap for a single stop point and hands it to the callback as a descriptor
 * tagged with the point id.
 */
package map.marker

import android.graphics.drawable.Drawable
import app.map.shape.MapPoint
import maps.BitmapDescriptor
import maps.BitmapDescriptorFactory

internal suspend fun stopPointDescriptorLoader(
    delegate: DefaultMapPointBitmapDelegate,
    point: MapPoint,
    title: String,
    markerType: Int,
    pinIcon: Drawable,
    width: Int,
    isHighlighted: Boolean,
    onMapPointBitmapLoaded: suspend (id: String, bitmapDescriptor: BitmapDescriptor) -> Unit,
    lineImages: List<Drawable>
) {
    // Only the first logo URL is used, and only if loadLogoImages has already cached it; otherwise
    // the marker is built without a logo.
    val firstPointLogoDrawable = if (point.logos.isNotEmpty()) {
        delegate.iconDrawables[point.logos.first()]
    } else {
        null
    }

    val stopPointPinBitmap = delegate.callCreateStopPointMarker(
        cityName = title,
        pinType = markerType,
        pinIcon = pinIcon,
        pointLogoDrawable = firstPointLogoDrawable,
        lineImages = lineImages,
        width = width,
        isHighlighted = isHighlighted
    )

    onMapPointBitmapLoaded(point.id, BitmapDescriptorFactory.fromBitmap(stopPointPinBitmap))
}
