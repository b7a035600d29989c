/*
 * Extension functions that pick a LookupType for a Line: one scans favoriteModes for a matching
 * enum name and may return null, the other trusts the first favorite mode, else maps
 * scheduleSearchMode strings, defaulting to LINE_STOPAREA.
 */
@file:JvmName("LineTypeKt")

package app.transit3

import app.favorites.mapper.LookupType
import app.line2.Line
import app.util.ui.TextHelper

fun Line.lineTypeFromNames(): LookupType? {
    val favoriteModes = favoriteModes
    if (favoriteModes != null) {
        if (favoriteModes.isNotEmpty()) {
            // Matches follow LookupType's declaration order, not the list order; entries naming no
            // constant are skipped, and a null or empty list gives null.
            for (type in LookupType.values()) {
                if (favoriteModes.contains(type.name)) {
                    return type
                }
            }
        }
    }
    return null
}

fun Line.resolveLineType(): LookupType {
    val favoriteModes = favoriteModes
    if (favoriteModes != null) {
        if (favoriteModes.isNotEmpty()) {
            // valueOf throws IllegalArgumentException when the first entry names no constant.
            return LookupType.valueOf(favoriteModes[0])
        }
    }
    if (TextHelper.isNotBlank(scheduleSearchMode)) {
        val scheduleSearchMode = scheduleSearchMode
        if (scheduleSearchMode == "DIRECTIONS_STOPPOINTS") {
            return LookupType.LINE_STOPPOINT_DIRECTION
        }
        return if (scheduleSearchMode == "TWO_STATIONS") {
            LookupType.LINE_STOPAREA_TO_STOPAREA
        } else {
            LookupType.LINE_STOPAREA
        }
    }
    return LookupType.LINE_STOPAREA
}
