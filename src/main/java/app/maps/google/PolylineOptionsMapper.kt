package app.maps.google

import mapconversion.toGoogleLatLngs
import maps.PatternItem
import maps.PolygonOptions
import mw.t_2

internal fun PolygonOptions.toGooglePolylineOptions(): t_2 {
    return t_2().also {
        // An empty outline is not set.
        if (points.isNotEmpty()) it.v0(points.toGoogleLatLngs())
        // Empty holes are skipped, while non-empty ones are added in list order.
        holes.forEach { holeData -> if (holeData.isNotEmpty()) it.w0(holeData.toGoogleLatLngs()) }
        // An empty pattern is passed as null rather than an empty list.
        it.H1(strokePattern.map(PatternItem::toNativePatternItem).takeIf { it.isNotEmpty() })
        strokeJointType?.also { value -> it.G1(value.toInt()) }
        strokeWidth?.also { value -> it.I1(value.toFloat()) }
        strokeColor?.also { value -> it.F1(value.toInt()) }
        fillColor?.also { value -> it.X0(value.toInt()) }
        zIndex?.also { value -> it.K1(value.toFloat()) }
        isVisible?.also { value -> it.J1(value) }
        isGeodesic?.also { value -> it.d1(value) }
        isClickable?.also { value -> it.V0(value) }
    }
}
