/*
 * Maps a transport mode to a marker icon resource, a color resource and a display name, and builds
 * marker drawables from them. Only KICKSCOOTERSTATION has entries in the lookups; any other mode,
 * or null, logs an error and gets null. createMarkerDrawable first fills the registeredModes set
 * from a string array resource through initModes. It then draws registered modes as the bare icon,
 * and other modes through getCachedDrawable tinted with the mode color. createLayeredMarker never
 * reads the registry and always tints through buildIconDrawable.
 */
@file:JvmName("ModeIconsKt")

package app.marker

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.LayerDrawable
import app.line3.TransportMode
import logging.Logger2
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringArrayResIds
import app.resources6.StringIds2
import app.util.capitalizeFirst
import app.util.getColor

/*
 * Central place for drawing icons and names for modes.
 */

private var registeredModes: Map<TransportMode, Int?>? = null

/**
 * Registers the modes listed in resources as modes whose marker is drawn without a circle.
 */
fun initModes(context: Context) {
    // The map is built only once; later calls do nothing, even with a different context.
    if (registeredModes == null) {
        val registeredModesRaw = context.resources.getStringArray(StringArrayResIds.registered_modes)
        // Resource entries that TransportMode.match cannot resolve are dropped instead of failing.
        val modes = registeredModesRaw.mapNotNull { TransportMode.match(it) }
        // The values are marker resource ids and may be null; only the keys are read when drawing.
        registeredModes = modes.associateWith { getMarkerResId(it) }
        Logger2.debug("Registering ${registeredModes?.keys?.joinToString()} as modes where circle is skipped")
    }
}

/**
 * A null or unmapped mode, or a failed string lookup, falls back to type.toString(), so null
 * yields "null".
 */
fun getModeLabel(type: TransportMode?, resources: Resources): String {
    return try {
        getModeNameResId(type)?.let { resId ->
            resources.getString(resId).capitalizeFirst()
        } ?: type.toString()
    } catch (e: Exception) {
        Logger2.error(e)
        type.toString()
    }
}

/**
 * Returns a color resource id, not a resolved color; an unmapped mode gives defaultColor.
 */
fun getModeColor(type: TransportMode?, defaultColor: Int) = getModeIcon(type) ?: defaultColor

fun getPoiIconResId(type: TransportMode?): Int? =
    when (type) {
        TransportMode.KICKSCOOTERSTATION -> BikeResIds.ic_kick_scooter
        else -> {
            Logger2.error(Exception("Poi: $type not found"))
            null
        }
    }

fun getMarkerResId(type: TransportMode?): Int? {
    return getPoiIconResId(type)
}


/**
 * Transport mode colors
 */
fun getModeIcon(type: TransportMode?) =
    when (type) {
        TransportMode.KICKSCOOTERSTATION -> ColorIds.kick_scooter
        else -> {
            Logger2.error(Exception("Mode: $type not found"))
            null
        }
    }

fun getModeNameResId(type: TransportMode?): Int? =
    when (type) {
        TransportMode.KICKSCOOTERSTATION -> StringIds2.kick_scooter
        else -> {
            Logger2.error(Exception("Poi: $type not found"))
            null
        }
    }

/**
 * Creates a modes drawable; registered modes get the bare icon without a circle.
 */
fun createMarkerDrawable(type: TransportMode?, context: Context): LayerDrawable? {
    return getMarkerResId(type)?.let { icon ->
        initModes(context)
        // The !! cannot fail here, because initModes has just assigned the map.
        if (registeredModes!!.containsKey(type)) {
            Logger2.debug("$type is skipped.")
            LayerDrawable(arrayOf(androidx.core.content.ContextCompat.getDrawable(context, icon)))
        } else {
            // A mode with no color of its own is tinted with ColorIds.default_mode.
            val modeColor = getColor(context, getModeColor(type, ColorIds.default_mode))
            getCachedDrawable(context, icon, modeColor)
        }
    }
}

fun createLayeredMarker(type: TransportMode?, context: Context): LayerDrawable? {
    return getMarkerResId(type)?.let { icon ->
        val color = getColor(context, getModeColor(type, ColorIds.default_mode))
        buildIconDrawable(context, icon, color)
    }
}
