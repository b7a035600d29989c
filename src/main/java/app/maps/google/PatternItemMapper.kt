/*
 * Converts shared stroke pattern items to Google's. Gaps and dashes keep their length, dots carry
 * none, and any other subtype throws.
 */
package app.maps.google

import maps.Dash
import maps.Dot
import maps.Gap
import maps.PatternItem

internal fun PatternItem.toNativePatternItem(): com.google.android.gms.maps.model.PatternItem {
    return when (this) {
        is Gap -> com.google.android.gms.maps.model.Gap(length)
        is Dash -> com.google.android.gms.maps.model.Dash(length)
        is Dot -> com.google.android.gms.maps.model.Dot()
        else -> error("Unknown PatternItem : $this")
    }
}
