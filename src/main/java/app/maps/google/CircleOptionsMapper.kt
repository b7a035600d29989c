/*
 * Copies a shared circle description into Google circle options. Only non-null fields are set, so
 * Google's defaults remain for the rest.
 */
package app.maps.google

import mapconversion.toGoogleLatLng
import maps.CircleOptions
import maps.PatternItem

internal fun CircleOptions.toGoogleCircleOptions(): com.google.android.gms.maps.model.CircleOptions {
    return com.google.android.gms.maps.model.CircleOptions().also {
        center?.also { value -> it.center(value.toGoogleLatLng()) }
        radius?.also { value -> it.radius(value.toDouble()) }
        strokeWidth?.also { value -> it.strokeWidth(value.toFloat()) }
        fillColor?.also { value -> it.fillColor(value.toInt()) }
        strokeColor?.also { value -> it.strokeColor(value.toInt()) }
        zIndex?.also { value -> it.zIndex(value.toFloat()) }
        clickable?.also { value -> it.clickable(value) }
        visible?.also { value -> it.visible(value) }
        // The stroke pattern is always set, but an empty mapped list is passed as null instead.
        // Any unknown pattern item throws inside toNativePatternItem.
        it.strokePattern(strokePattern.map(PatternItem::toNativePatternItem).takeIf { it.isNotEmpty() })
    }
}
