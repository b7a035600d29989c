@file:JvmName("LineUtilsKt")

package app.line

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import app.config3.IntegerIds
import app.config3.LocationHolder
import app.line2.Line
import app.line3.TransportMode
import app.marker.getModeNameRes
import app.resources4.pickContrastColor
import app.util.capitalizeFirst
import app.util.parseColorOrDefault

/**
 * Builds network name + "Ligne_" + short name, e.g. network "N" and sname "12" give "NLigne_12".
 */
fun Line.getLineTag(): String = LocationHolder.getInstance().appNetwork.name + "Ligne_" + this.shortName

/**
 * Returns null when mode is missing from the configured transport modes or has no name resource.
 * Otherwise it returns the capitalised mode name, a space, then sName.
 */
fun buildLineLabel(mode: String, sName: String, context: Context): String? {
    val resources = context.resources
    val transportModeValues = resources.getStringArray(IntegerIds.transportModes)
    if (!transportModeValues.contains(mode)) {
        return null
    }
    val transportMode = TransportMode.fromValue(mode)
    if (transportMode != null ) {
        val modeName = getModeNameRes(transportMode)
        if (modeName != null) {
            val modeLabel = context.getString(modeName).capitalizeFirst()
            return "$modeLabel $sName"
        }
    }

    return null
}

/**
 * A colour that is missing or unparsable falls back to light grey.
 */
val Line.lineColor: Int
    get() = this.color.parseColorOrDefault(Color.parseColor("#E0E0E0"))

val Line.lineTextColor: Int
    get() {
        val color = this.lineColor
        val colorStateList = ColorStateList.valueOf(color)
        // The fallback text colour contrasts with the line colour, so text stays readable when
        // textColor is missing or unparsable.
        val defaultColor = colorStateList.pickContrastColor().defaultColor
        return this.textColor.parseColorOrDefault(defaultColor)
    }

/** The line's colour as a colour int, or null when the line has none or it cannot be read. */
fun Line.getLineColor(): Int? = color.toColorIntOrNull()

/** The colour of the text drawn on the line's colour, or null when the line has none or it cannot be read. */
fun Line.getLineTextColor(): Int? = textColor.toColorIntOrNull()

private fun String?.toColorIntOrNull(): Int? =
    if (isNullOrBlank()) null else runCatching { Color.parseColor(if (startsWith("#")) this else "#$this") }.getOrNull()
