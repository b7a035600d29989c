/*
 * Resolves per-transport-mode marker styling from Android resources and maps border types to
 * drawable resource IDs and level numbers. Mode color, shape and enabled flag are each looked up
 * with a when over TransportMode, read from resources, and memoized in one of three top-level
 * mutable maps keyed by mode. A cached value is filled on the first lookup for that mode and is
 * not cleared anywhere in this file, so values read through the first Context are reused for later
 * calls. The BorderType extensions read no resources and keep no state.
 */
package app.marker

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import app.resources6.BikeResIds
import app.resources4.BoolIds
import app.resources4.ColorIds
import app.resources4.StringIds
import app.line3.TransportMode
import app.util.getStringResource

/**
 * Stores whatever BorderType.fromString returned for each mode. Kotlin's getOrPut treats a stored
 * null the same as a missing key, so a mode whose result is null is resolved again on every call.
 */
@JvmField
var shapeCache: MutableMap<TransportMode, BorderType?> = LinkedHashMap()

/**
 * Values are non-null Booleans, so each mode's resource is read once and then served from the map.
 */
@JvmField
var flagCache: MutableMap<TransportMode, Boolean> = LinkedHashMap()

/**
 * A mode with no color branch stores null, so by getOrPut's rule its lookup runs again on each
 * call.
 */
@JvmField
var colorCache: MutableMap<TransportMode, Int?> = LinkedHashMap()

/**
 * Returns null for a null receiver and for modes with no branch, such as WALK, BUS or TRAMWAY.
 * Some modes share a color: BIKEPARK and E_BIKE use pbikeColor, and LOCALTRAIN uses
 * trainRapidTransitColor.
 */
fun TransportMode?.getModeColor(context: Context): Int? {
    return if (this != null) {
        val colorRes = context.resources
        val theme = context.theme
        // Resolves the color against the context's theme, so theme-dependent color resources give
        // the themed value.
        fun getColor(res: Int) = ResourcesCompat.getColor(colorRes, res, theme)

        colorCache.getOrPut(this) {
            when (this) {
                TransportMode.PBIKE -> getColor(ColorIds.pbikeColor)
                TransportMode.BIKESHARINGSTATION -> getColor(ColorIds.bikesharingStationColor)
                TransportMode.SECUREBIKEPARK -> getColor(ColorIds.secureBikeParkColor)
                TransportMode.BIKEPARK -> getColor(ColorIds.pbikeColor)
                TransportMode.BIKE -> getColor(ColorIds.bikeColor)
                TransportMode.E_BIKE -> getColor(ColorIds.pbikeColor)
                TransportMode.RIDESHARING -> getColor(ColorIds.ridesharingColor)
                TransportMode.METRO -> getColor(ColorIds.metroColor)
                TransportMode.RAPIDTRANSIT -> getColor(ColorIds.rapidTransitColor)
                TransportMode.LOCALTRAIN -> getColor(ColorIds.trainRapidTransitColor)
                TransportMode.TRAIN_RAPIDTRANSIT -> getColor(ColorIds.trainRapidTransitColor)
                TransportMode.TRAIN, TransportMode.REGIONALRAIL -> getColor(ColorIds.trainColor)
                TransportMode.RAILSHUTTLE -> getColor(ColorIds.railShuttleColor)
                TransportMode.PARK -> getColor(ColorIds.parkColor)
                TransportMode.PARKANDRIDE -> getColor(ColorIds.parkAndRideColor)
                TransportMode.CAR -> getColor(ColorIds.carColor)
                TransportMode.CARRENTAL -> getColor(ColorIds.carSharingColor)
                TransportMode.CARRENTALCHECKIN -> getColor(ColorIds.carSharingColor)
                TransportMode.CARSHARING -> getColor(ColorIds.carSharingColor)
                TransportMode.CARSHARINGSTATION -> getColor(ColorIds.carSharingColor)
                TransportMode.SCOOTER -> getColor(ColorIds.scooterColor)
                TransportMode.FREEFLOATINGSCOOTER -> getColor(ColorIds.scooterColor)
                TransportMode.POINTOFSALE -> getColor(ColorIds.pointOfSaleColor)
                TransportMode.FLIGHT -> getColor(ColorIds.flightColor)
                else -> null
            }
        }
    } else {
        null
    }
}

/**
 * Passes the id through even when it is null, because getModeShapeFromRes produces null for
 * unlisted modes.
 */
private fun getStringRes(id: Int?, context: Context): String? {
    return getStringResource(context, id)
}

/**
 * Covers more modes than getModeColor, including WALK, BUS, FERRY and AERIALLIFT. Several modes
 * reuse another shape string: BIKEPARK uses secureBikeParkShape, LOCALTRAIN uses
 * rapidTransitShape, and the car rental modes use carSharingShape.
 */
private fun getModeShapeFromRes(type: TransportMode, context: Context): String? {
    val id = when (type) {
        TransportMode.PBIKE -> StringIds.pbikeShape
        TransportMode.RIDESHARING -> StringIds.ridesharingShape
        TransportMode.BIKESHARINGSTATION -> StringIds.bikesharingStationShape
        TransportMode.SECUREBIKEPARK -> StringIds.secureBikeParkShape
        TransportMode.BIKEPARK -> StringIds.secureBikeParkShape
        TransportMode.BIKE -> StringIds.bikeShape
        TransportMode.E_BIKE -> StringIds.bikeShape
        TransportMode.WALK -> StringIds.walkShape
        TransportMode.BUS -> StringIds.busShape
        TransportMode.METRO -> StringIds.metroShape
        TransportMode.RAPIDTRANSIT -> StringIds.rapidTransitShape
        TransportMode.LOCALTRAIN -> StringIds.rapidTransitShape
        TransportMode.TRAIN_RAPIDTRANSIT -> StringIds.trainRapidTransitShape
        TransportMode.TRAIN, TransportMode.REGIONALRAIL -> StringIds.trainShape
        TransportMode.TRAMWAY -> StringIds.tramwayShape
        TransportMode.FUNICULAR -> StringIds.funicularShape
        TransportMode.RAILSHUTTLE -> StringIds.railShuttleShape
        TransportMode.FERRY -> StringIds.ferryShape
        TransportMode.TOD -> StringIds.todShape
        TransportMode.PARK -> StringIds.parkShape
        TransportMode.PARKANDRIDE -> StringIds.parkAndRideShape
        TransportMode.CARRENTAL -> StringIds.carSharingShape
        TransportMode.CARRENTALCHECKIN -> StringIds.carSharingShape
        TransportMode.CAR -> StringIds.carShape
        TransportMode.AERIALLIFT -> StringIds.aerialLiftShape
        TransportMode.SCOOTER -> StringIds.scooterShape
        TransportMode.FREEFLOATINGSCOOTER -> StringIds.scooterShape
        TransportMode.CARSHARING -> StringIds.carSharingShape
        TransportMode.CARSHARINGSTATION -> StringIds.carSharingShape
        TransportMode.POINTOFSALE -> StringIds.pointOfSaleShape
        TransportMode.FLIGHT -> StringIds.flightShape
        else -> null
    }
    return getStringRes(id, context)
}

/**
 * Always returns a non-null BorderType. For example, if the resource lookup yields null, the
 * string "circle" is parsed. If parsing gives null, Circle is returned. A null receiver returns
 * Circle without touching the cache.
 */
fun TransportMode?.getModeShape(context: Context): BorderType {
    return if (this != null) {
        // Unresolvable shapes are cached as null and fall back to a circle
        val shapeStr = shapeCache.getOrPut(this) {
            BorderType.fromString(getModeShapeFromRes(this, context) ?: "circle")
        }
        shapeStr ?: BorderType.Circle
    } else {
        BorderType.Circle
    }
}

/**
 * Unlisted modes get id 0, so they take the exception branch below and count as enabled. BIKEPARK
 * and LOCALTRAIN share the flags of SECUREBIKEPARK and RAPIDTRANSIT.
 */
private fun getModeFlag(type: TransportMode, resources: Resources): Boolean {
    val id = when (type) {
        TransportMode.PBIKE -> BoolIds.pbikeEnabled
        TransportMode.RIDESHARING -> BoolIds.ridesharingEnabled
        TransportMode.BIKESHARINGSTATION -> BoolIds.bikesharingStationEnabled
        TransportMode.SECUREBIKEPARK -> BoolIds.secureBikeParkEnabled
        TransportMode.BIKEPARK -> BoolIds.secureBikeParkEnabled
        TransportMode.BIKE -> BoolIds.bikeEnabled
        TransportMode.E_BIKE -> BoolIds.bikeEnabled
        TransportMode.BUS -> BoolIds.busEnabled
        TransportMode.METRO -> BoolIds.metroEnabled
        TransportMode.RAPIDTRANSIT -> BoolIds.rapidTransitEnabled
        TransportMode.LOCALTRAIN -> BoolIds.rapidTransitEnabled
        TransportMode.TRAIN_RAPIDTRANSIT -> BoolIds.trainRapidTransitEnabled
        TransportMode.TRAIN, TransportMode.REGIONALRAIL -> BoolIds.trainEnabled
        TransportMode.TRAMWAY -> BoolIds.tramwayEnabled
        TransportMode.FUNICULAR -> BoolIds.funicularEnabled
        TransportMode.RAILSHUTTLE -> BoolIds.railShuttleEnabled
        TransportMode.FERRY -> BoolIds.ferryEnabled
        TransportMode.TOD -> BoolIds.todEnabled
        TransportMode.PARK -> BoolIds.parkEnabled
        TransportMode.PARKANDRIDE -> BoolIds.parkAndRideEnabled
        TransportMode.CAR -> BoolIds.carEnabled
        TransportMode.AERIALLIFT -> BoolIds.aerialLiftEnabled
        TransportMode.CARRENTAL -> BoolIds.carSharingEnabled
        TransportMode.CARRENTALCHECKIN -> BoolIds.carSharingEnabled
        TransportMode.SCOOTER -> BoolIds.scooterEnabled
        TransportMode.FREEFLOATINGSCOOTER -> BoolIds.scooterEnabled
        TransportMode.CARSHARING -> BoolIds.carSharingEnabled
        TransportMode.CARSHARINGSTATION -> BoolIds.carSharingEnabled
        TransportMode.POINTOFSALE -> BoolIds.pointOfSaleEnabled
        TransportMode.FLIGHT -> BoolIds.flightEnabled
        else -> 0
    }
    // A missing resource (including id 0) counts as enabled
    return try {
        resources.getBoolean(id)
    } catch (e: Exception) {
        true
    }
}

/**
 * A null mode is treated as enabled and is never cached. Only the Resources passed on a mode's
 * first call are read for that mode.
 */
fun TransportMode?.isModeFlagEnabled(resources: Resources): Boolean {
    return if (this != null) {
        flagCache.getOrPut(this) { getModeFlag(this, resources) }
    } else true
}

/**
 * Only Pin uses defaultColor, falling back to pinBorderColor when it is null. Every other type,
 * including a null receiver, ignores defaultColor and returns defaultBorderColor.
 */
fun BorderType?.resolveColor(context: Context, defaultColor: Int?): Int {
    return if (this == BorderType.Pin) {
        defaultColor ?: context.getColor(ColorIds.pinBorderColor)
    } else {
        context.getColor(ColorIds.defaultBorderColor)
    }
}

/**
 * None and a null receiver have no shape icon and return null.
 */
fun BorderType?.getShapeIconRes(): Int? =
    when (this) {
        BorderType.Circle -> BikeResIds.circleShapeIcon
        BorderType.RoundedRectangle -> BikeResIds.roundedRectangleShapeIcon
        BorderType.BorderHorizontal -> BikeResIds.borderHorizontalShapeIcon
        BorderType.Pin -> BikeResIds.pinShapeIcon
        else -> null
    }

/**
 * Only None returns null, whatever defaultRes is. Circle, Pin and a null receiver get defaultRes,
 * or circleBorder when no default is given.
 */
fun BorderType?.getBorderDrawableRes(defaultRes: Int? = null): Int? =
    when (this) {
        BorderType.RoundedRectangle -> BikeResIds.roundedRectangleBorder
        BorderType.BorderHorizontal -> BikeResIds.borderHorizontalBorder
        BorderType.None -> null
        else -> defaultRes ?: BikeResIds.circleBorder
    }

/**
 * Follows the same rules as getBorderDrawableRes, using the pin drawables instead. None gives
 * null, and Circle, Pin or null fall back to defaultRes or circlePinDrawable.
 */
fun BorderType?.getPinDrawableRes(defaultRes: Int? = null): Int? =
    when (this) {
        BorderType.RoundedRectangle -> BikeResIds.roundedRectanglePinDrawable
        BorderType.BorderHorizontal -> BikeResIds.borderHorizontalPinDrawable
        BorderType.None -> null
        else -> defaultRes ?: BikeResIds.circlePinDrawable
    }

fun getDefaultLevel(): Int = 4
/**
 * Pin reports 3 levels, and every other type, including null, reports getDefaultLevel's 4.
 */
fun BorderType?.getLevelCountFor(): Int =
    if (this == BorderType.Pin) 3 else getDefaultLevel()
/**
 * For Pin the shape level is 3, equal to its level count. For all other types it is 2, the same
 * value getBaseLevel returns.
 */
fun BorderType?.getShapeLevel(): Int =
    if (this == BorderType.Pin) 3 else 2
fun getBaseLevel(): Int = 2
