/*
 * Maps a percentage to a color resource: above 45 is high, 21 to 45 medium and 0 to 20 low. Null
 * or negative is undefined, so 45 gives medium and -1 gives undefined.
 */
package com.calberio.core.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.resources4.ColorIds

fun getPercentColor(
    context: Context,
    percent: Int?,
): Int = ContextCompat.getColor(
    context,
    when {
        percent == null -> ColorIds.percent_undefined
        percent > 45 -> ColorIds.percent_high
        percent > 20 -> ColorIds.percent_medium
        percent >= 0 -> ColorIds.percent_low
        else -> ColorIds.percent_undefined
    }
)
