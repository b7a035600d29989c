/*
 * Builds Google polygon and polyline options from their shared descriptions. Both add points only
 * when the list is non-empty and map pattern items through toNativePatternItem. Both pass null
 * instead of an empty pattern, and copy the remaining nullable fields only when they are set.
 */
package app.maps.google

import mapconversion.toGoogleLatLngs
import maps.PatternItem
import maps.PolygonOptions
import maps.PolylineOptions

internal fun PolygonOptions.toGooglePolygonOptions(): com.google.android.gms.maps.model.PolygonOptions {
    return com.google.android.gms.maps.model.PolygonOptions().also {
        if (points.isNotEmpty()) it.addAll(points.toGoogleLatLngs())
        // Each hole is added as its own ring, and empty holes are skipped. For example, holes
        // [[a,b,c], []] add just one hole.
        holes.forEach { holeData -> if (holeData.isNotEmpty()) it.addHole(holeData.toGoogleLatLngs()) }
        it.strokePattern(strokePattern.map(PatternItem::toNativePatternItem).takeIf { it.isNotEmpty() })
        // The polygon's joint type, widths and colours are converted with toInt/toFloat before
        // being passed on.
        strokeJointType?.also { value -> it.strokeJointType(value.toInt()) }
        strokeWidth?.also { value -> it.strokeWidth(value.toFloat()) }
        strokeColor?.also { value -> it.strokeColor(value.toInt()) }
        fillColor?.also { value -> it.fillColor(value.toInt()) }
        zIndex?.also { value -> it.zIndex(value.toFloat()) }
        visible?.also { value -> it.visible(value) }
        geodesic?.also { value -> it.geodesic(value) }
        clickable?.also { value -> it.clickable(value) }
    }
}

internal fun PolylineOptions.toGooglePolylineOptions(): com.google.android.gms.maps.model.PolylineOptions {
    return com.google.android.gms.maps.model.PolylineOptions().also {
        if (points.isNotEmpty()) it.addAll(points.toGoogleLatLngs())
        // Polylines take the pattern through pattern(), whereas polygons use strokePattern(); the
        // empty-to-null rule is the same.
        it.pattern(pattern.map(PatternItem::toNativePatternItem).takeIf { it.isNotEmpty() })
        width?.also { value -> it.width(value) }
        color?.also { value -> it.color(value) }
        zIndex?.also { value -> it.zIndex(value) }
        visible?.also { value -> it.visible(value) }
        geodesic?.also { value -> it.geodesic(value) }
        clickable?.also { value -> it.clickable(value) }
        // Unlike the polygon's strokeJointType, jointType is passed as is, without toInt.
        jointType?.also { value -> it.jointType(value) }
        // Caps go through toNativeCap, so any cap other than RoundCap throws.
        startCap?.also { value -> it.startCap(value.toNativeCap()) }
        endCap?.also { value -> it.endCap(value.toNativeCap()) }
    }
}
