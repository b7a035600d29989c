package app.maps.google

import mapconversion.toGoogleLatLng
import maps.CircleOptions
import maps.PatternItem
import mw.g_2

/**
 * Only non-null options are copied. Unset ones keep the new native object's defaults.
 */
internal fun CircleOptions.toGoogleCircleOptions(): g_2 {
    return g_2().also {
        center?.also { value -> it.v0(value.toGoogleLatLng()) }
        radius?.also { value -> it.C1(value.toDouble()) }
        strokeWidth?.also { value -> it.F1(value.toFloat()) }
        fillColor?.also { value -> it.D1(value.toInt()) }
        strokeColor?.also { value -> it.V0(value.toInt()) }
        zIndex?.also { value -> it.H1(value.toFloat()) }
        isClickable?.also { value -> it.G1(value) }
        isVisible?.also { value -> it.w0(value) }
        // An empty pattern is passed as null rather than an empty list.
        it.E1(strokePattern.map(PatternItem::toNativePatternItem).takeIf { it.isNotEmpty() })
    }
}
