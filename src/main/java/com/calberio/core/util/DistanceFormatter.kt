package com.calberio.core.util

import android.content.Context
import com.`is`.android.R

/**
 * Distances in metres as the screens show them: whole metres under 1 km, kilometres with one
 * decimal under 10 km (from 9,950 m, where one decimal would already read 10.0) and whole
 * kilometres beyond. The short form abbreviates the unit ("1.5 km"), the medium form spells it
 * out ("1.5 kilometers").
 */
object DistanceFormatter {

    @JvmStatic
    @JvmOverloads
    fun format(context: Context, distance: Number, useMedium: Boolean = false): String {
        val meters = distance.toDouble()
        return if (meters >= 1000) {
            val km = meters / 1000
            val value = if (meters >= 9950) "%.0f".format(km) else "%.1f".format(km)
            context.getString(if (useMedium) R.string.distance_kilometers_medium else R.string.distance_kilometers_short, value)
        } else {
            context.getString(if (useMedium) R.string.distance_meters_medium else R.string.distance_meters_short, "%.0f".format(meters))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun formatDistance(context: Context, distance: Number, useMedium: Boolean = false): String =
        format(context, distance, useMedium)

    /**
     * A value followed by its unit, e.g. a duration of 5 with "min" gives "5 min".
     */
    @JvmStatic
    fun format(value: Int, unit: String): String = "$value $unit"
}
