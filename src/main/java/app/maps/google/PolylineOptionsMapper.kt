package app.maps.google

import mapconversion.toGoogleLatLngs
import maps.PatternItem
import maps.PolygonOptions

internal fun PolygonOptions.toGooglePolylineOptions(): com.google.android.gms.maps.model.PolygonOptions {
    return com.google.android.gms.maps.model.PolygonOptions().also {
        // An empty outline is not set.
        if (points.isNotEmpty()) it.addAll(points.toGoogleLatLngs())
        // Empty holes are skipped, while non-empty ones are added in list order.
        holes.forEach { holeData -> if (holeData.isNotEmpty()) it.addHole(holeData.toGoogleLatLngs()) }
        // An empty pattern is passed as null rather than an empty list.
        it.strokePattern(strokePattern.map(PatternItem::toNativePatternItem).takeIf { it.isNotEmpty() })
        strokeJointType?.also { value -> it.strokeJointType(value.toInt()) }
        strokeWidth?.also { value -> it.strokeWidth(value.toFloat()) }
        strokeColor?.also { value -> it.strokeColor(value.toInt()) }
        fillColor?.also { value -> it.fillColor(value.toInt()) }
        zIndex?.also { value -> it.zIndex(value.toFloat()) }
        isVisible?.also { value -> it.visible(value) }
        isGeodesic?.also { value -> it.geodesic(value) }
        isClickable?.also { value -> it.clickable(value) }
    }
}
