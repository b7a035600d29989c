/*
 * Turns a transport mode into its display resources: a name string, a colour, an icon drawable and
 * composed LayerDrawables that stack an optional shape, pin and border under the icon. Mode
 * lookups go through three separate tables: modeColorMap for icons, resolveModeColor for colours
 * and getModeNameRes for names. A mode can therefore be present in one table and missing in
 * another, and each miss is reported to Logger2 and yields null. getModeDrawable goes through
 * getCachedDrawable, which memoises results in the file-wide layerCache keyed by every option. The
 * bordered-icon path builds a fresh drawable on each call.
 */
@file:JvmName("ModeDrawablesKt")

package app.marker

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RotateDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.line3.TransportMode
import logging.Logger2
import app.resources4.ColorIds
import app.resources6.AppResources
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.util.capitalizeFirst
import app.util.dpToPx
import app.util.getColor

/**
 * Shared by every call to getCachedDrawable for the life of the process, and nothing in this file
 * removes entries. The same LayerDrawable instance is handed to every caller with an equal key, so
 * a caller that changes its bounds or state changes it for all of them.
 */
private var layerCache: MutableMap<DrawableCall, LayerDrawable?> = mutableMapOf()

private val modeColorMap: Map<TransportMode, Int> = mapOf(
    TransportMode.WALK to BikeResIds.mode_walk,
    TransportMode.AERIALLIFT to BikeResIds.mode_aerial_lift,
    TransportMode.BUS to BikeResIds.mode_bus,
    TransportMode.CAR to BikeResIds.mode_car,
    TransportMode.PBIKE to BikeResIds.mode_pbike,
    TransportMode.E_BIKE to BikeResIds.mode_bike,
    TransportMode.BIKE to BikeResIds.mode_bike,
    TransportMode.BIKEPARK to BikeResIds.mode_bike_park,
    TransportMode.SECUREBIKEPARK to BikeResIds.mode_secure_bike_park,
    TransportMode.TRAIN to BikeResIds.mode_train,
    TransportMode.REGIONALRAIL to BikeResIds.mode_train,
    TransportMode.TRAMWAY to BikeResIds.mode_tramway,
    TransportMode.COACH to BikeResIds.mode_coach,
    TransportMode.FERRY to BikeResIds.mode_ferry,
    TransportMode.FUNICULAR to BikeResIds.mode_funicular,
    TransportMode.METRO to BikeResIds.mode_metro,
    TransportMode.RAPIDTRANSIT to BikeResIds.mode_rapid_transit,
    TransportMode.FLIGHT to BikeResIds.mode_flight,
    TransportMode.AIRPORT to BikeResIds.mode_flight,
    TransportMode.FREEFLOATINGCAR to BikeResIds.mode_car_sharing,
    TransportMode.CARRENTAL to BikeResIds.mode_car_sharing,
    TransportMode.CARRENTALCHECKIN to BikeResIds.mode_car_sharing,
    TransportMode.CARSTREETPARK to BikeResIds.mode_car_street_park,
    TransportMode.CARSHARING to BikeResIds.mode_car_sharing,
    TransportMode.CARSHARINGSTATION to BikeResIds.mode_car_sharing,
    TransportMode.RIDESHARINGSTATION to BikeResIds.mode_ridesharing_station,
    TransportMode.RIDESHARING to BikeResIds.mode_ridesharing,
    TransportMode.RIDESHARINGAD to BikeResIds.mode_ridesharing,
    TransportMode.PRIVATETAXI to BikeResIds.mode_private_taxi,
    TransportMode.SCOOTER to BikeResIds.mode_scooter,
    TransportMode.FREEFLOATINGSCOOTER to BikeResIds.mode_scooter,
    TransportMode.TALNOTOR to BikeResIds.mode_kick_scooter,
    TransportMode.FREEFLOATINGKICKSCOOTER to BikeResIds.mode_kick_scooter,
    TransportMode.VTC to BikeResIds.mode_vtc,
    TransportMode.LOCALTRAIN to BikeResIds.mode_train,
    TransportMode.TOD to BikeResIds.mode_tod,
    TransportMode.PARK to BikeResIds.mode_park,
    TransportMode.AIRPARK to BikeResIds.mode_park,
    TransportMode.GATE to BikeResIds.mode_park,
    TransportMode.PARKANDRIDE to BikeResIds.mode_park_and_ride,
    TransportMode.RSP to BikeResIds.mode_rsp,
    TransportMode.BIKESHARINGSTATION to BikeResIds.mode_bike_sharing_station,
    TransportMode.RAILSHUTTLE to BikeResIds.mode_rail_shuttle,
    TransportMode.SHUTTLE to BikeResIds.mode_shuttle,
    TransportMode.TRAIN_RAPIDTRANSIT to BikeResIds.mode_train_rapid_transit,
    TransportMode.WAITING to BikeResIds.mode_waiting,
    TransportMode.VIASTEP to BikeResIds.mode_via_step,
    TransportMode.POINTOFSALE to BikeResIds.mode_point_of_sale
)

/**
 * Reverse of modeColorMap, used by buildIconDrawable. toMap keeps the last pair for a repeated
 * key, so a shared icon resolves to the mode listed last. For example, mode_bike gives BIKE
 * (listed after E_BIKE), mode_park gives GATE, mode_train gives LOCALTRAIN and mode_car_sharing
 * gives CARSHARINGSTATION.
 */
private val modeByIcon: Map<Int, TransportMode> = modeColorMap.entries.map {
    it.value to it.key
}.toMap()

/**
 * Returns the capitalised localised name when getModeNameRes knows the mode, otherwise the mode's
 * toString(), which is "null" for a null receiver. Any exception during the resource lookup is
 * reported and also falls back to toString().
 */
fun TransportMode?.getModeName(resources: Resources): String {
    return try {
        val modeNameRes = getModeNameRes()
        val str = modeNameRes?.let { resources.getString(it).capitalizeFirst() }
        str ?: toString()
    } catch (t: Exception) {
        Logger2.logger.report(t)
        toString()
    }
}

/** The same name for callers that hand the mode in as the first argument. */
@JvmName("getModeNameOf")
fun getModeName(mode: TransportMode?, resources: Resources): String = mode.getModeName(resources)

/**
 * Returns the cached mode icon, or null when modeColorMap has no icon for the mode. The fill
 * colour comes from resolveModeColor, falling back to default_mode_color. The shape, the colour
 * flag and the border override are read on every call and become part of the cache key, so a
 * change to any of them creates a new entry. Option fields not set here keep their DrawableOptions
 * defaults.
 */
fun TransportMode?.getModeDrawable(
    context: Context,
    forceRefresh: Boolean = false,
): LayerDrawable? {
    val iconItemRes = getModeColorRes() ?: return null
    val colorItem = getColor(context, getModeColorOrDefault(this, ColorIds.default_mode_color))
    val borderType = this.getModeShape(context)
    val applyColorToModeAndBorder = this.isModeFlagEnabled(context.resources)
    val borderColorOverride = this.getModeColor(context)
    return getCachedDrawable(
        context, iconItemRes, colorItem, parameters = DrawableOptions(
            borderType = borderType,
            applyColorToModeAndBorder = applyColorToModeAndBorder,
            borderColorOverride = borderColorOverride
        ),
        forceRefresh = forceRefresh
    )
}

/** The same drawable for callers that hand the mode in as the first argument. */
@JvmName("getModeDrawableOf")
fun getModeDrawable(
    mode: TransportMode?,
    context: Context,
    forceRefresh: Boolean = false,
): LayerDrawable? = mode.getModeDrawable(context, forceRefresh)

/**
 * resolveModeColor has already reported a missing mode, so the default is substituted here without
 * a second report.
 */
private fun getModeColorOrDefault(mode: TransportMode?, defaultRes: Int): Int {
    val colorRes = resolveModeColor(mode)

    return if (colorRes == null) {
        defaultRes
    } else {
        colorRes
    }
}

/**
 * Maps modes to colour resource ids, and its coverage differs from modeColorMap. SHUTTLE, AIRPARK
 * and GATE have icons but no colour here, so they draw with default_mode_color after a report.
 * RIDESHARINGCHECKIN and RIDESHARINGCHECKOUT have a colour but no icon.
 */
fun resolveModeColor(mode: TransportMode?): Int? {
    return when (mode) {
        TransportMode.BUS -> ColorIds.mode_bus
        TransportMode.COACH -> ColorIds.mode_coach
        TransportMode.METRO -> ColorIds.mode_metro
        TransportMode.FERRY -> ColorIds.mode_ferry
        TransportMode.FUNICULAR -> ColorIds.mode_funicular
        TransportMode.TRAMWAY -> ColorIds.mode_tramway
        TransportMode.RAPIDTRANSIT -> ColorIds.mode_rapid_transit
        TransportMode.TRAIN, TransportMode.REGIONALRAIL, TransportMode.LOCALTRAIN -> ColorIds.mode_train
        TransportMode.RAILSHUTTLE -> ColorIds.mode_rail_shuttle
        TransportMode.BIKE, TransportMode.E_BIKE -> ColorIds.mode_bike
        TransportMode.PBIKE -> ColorIds.mode_pbike
        TransportMode.BIKESHARINGSTATION -> ColorIds.mode_bike_sharing_station
        TransportMode.CAR -> ColorIds.mode_car
        TransportMode.PARK, TransportMode.CARSTREETPARK, TransportMode.RSP -> ColorIds.mode_park
        TransportMode.PARKANDRIDE -> ColorIds.mode_park_and_ride
        TransportMode.BIKEPARK -> ColorIds.mode_bike_park
        TransportMode.SECUREBIKEPARK -> ColorIds.mode_secure_bike_park
        TransportMode.PRIVATETAXI -> ColorIds.mode_private_taxi
        TransportMode.WALK -> ColorIds.mode_walk
        TransportMode.FLIGHT, TransportMode.AIRPORT -> ColorIds.mode_flight
        TransportMode.RIDESHARING, TransportMode.RIDESHARINGCHECKIN, TransportMode.RIDESHARINGCHECKOUT,
        TransportMode.RIDESHARINGAD -> ColorIds.mode_ridesharing
        TransportMode.TRAIN_RAPIDTRANSIT -> ColorIds.mode_train_rapid_transit
        TransportMode.AERIALLIFT -> ColorIds.mode_aerial_lift
        TransportMode.TOD -> ColorIds.mode_tod
        TransportMode.SCOOTER, TransportMode.FREEFLOATINGSCOOTER -> ColorIds.mode_scooter
        TransportMode.TALNOTOR, TransportMode.FREEFLOATINGKICKSCOOTER -> ColorIds.mode_kick_scooter
        TransportMode.VTC -> ColorIds.mode_vtc
        TransportMode.CARRENTAL, TransportMode.CARRENTALCHECKIN, TransportMode.CARSHARINGSTATION,
        TransportMode.CARSHARING, TransportMode.FREEFLOATINGCAR -> ColorIds.mode_car_sharing
        TransportMode.RIDESHARINGSTATION -> ColorIds.mode_ridesharing_station
        TransportMode.WAITING -> ColorIds.mode_waiting
        TransportMode.VIASTEP -> ColorIds.mode_via_step
        TransportMode.POINTOFSALE -> ColorIds.mode_point_of_sale
        else -> {
            // A null mode lands here too. Every call with an unmapped mode reports again; repeated
            // misses are not filtered.
            Logger2.logger.report(Exception("Mode: $mode not found"))
            null
        }
    }
}

private fun findModeColor(mode: TransportMode?): Int? {
    // On a miss, let { null } discards the report's result, so the function logs and then returns
    // null. A null mode counts as a miss.
    return modeColorMap[mode] ?: Logger2.logger.report(Exception("Mode: $mode not found")).let { null }
}

/**
 * The Context is not part of the key, so a second request from another context returns the
 * drawable built with the first one. Kotlin's getOrPut treats a stored null like a missing entry,
 * so an icon that failed to load is retried on every call.
 */
fun getCachedDrawable(
    context: Context,
    @DrawableRes iconRes: Int,
    @ColorInt colorInt: Int,
    parameters: DrawableOptions = DrawableOptions(),
    forceRefresh: Boolean = false,
): LayerDrawable? {
    // Bypasses the cache entirely: the new drawable is not stored and does not replace the cached
    // one.
    if (forceRefresh) {
        return createDrawable(iconRes, colorInt, context, parameters)
    }
    val cacheKey = createCacheKey(parameters, iconRes, colorInt)


    return layerCache.getOrPut(cacheKey) {
        createDrawable(iconRes, colorInt, context, parameters)
    }

}

private fun createDrawable(
    @DrawableRes drawableRes: Int,
    @ColorInt colorRes: Int,
    context: Context,
    parameters: DrawableOptions,
): LayerDrawable? {
    return ContextCompat.getDrawable(context, drawableRes)?.let {
        createModeDrawable(context, it, colorRes, parameters)
    }
}

/**
 * Every field that changes createModeDrawable's output must appear here. An option left out would
 * let two different drawables share one cache entry.
 */
private fun createCacheKey(
    parameters: DrawableOptions,
    icon: Int,
    color: Int,
) = DrawableCall(
    icon = icon, color = color, borderType = parameters.borderType,
    bearAngle = parameters.bearAngle, borderColorOverride = parameters.borderColorOverride,
    applyColorToModeBorder = parameters.applyColorToModeAndBorder, reverseColors = parameters.reverseColors,
    iconInsets = parameters.iconInsets,
)

/**
 * Gives the position of the mode in the comma-separated mode_order string. Tokens are not trimmed,
 * and tokens fromValue cannot parse are dropped before indexing, so indices count only parsed
 * modes: with tokens A, unknown, B, mode B gets 1. Returns -1 when the mode is absent.
 */
fun TransportMode.getModeIndexInList(context: Context): Int {
    val modeList = ContextCompat
        .getString(context, StringIds2.mode_order)
        .split(",")
        .asSequence()
        .toList()
        .mapNotNull { TransportMode.fromValue(it) }
    return modeList.indexOf(this)
}

fun TransportMode?.getModeColorRes(): Int? {

    // Returns the icon drawable resource from modeColorMap, not a colour id.
    return findModeColor(this)

}

/** The same icon for callers that hand the mode in as the first argument. */
@JvmName("getModeColorResOf")
fun getModeColorRes(mode: TransportMode?): Int? = mode.getModeColorRes()

/**
 * Builds a bordered icon for a raw icon id. The mode is recovered through modeByIcon: null if the
 * id is not a mode icon, and the last listed mode when the icon is shared. That mode drives the
 * shape and border settings, while the fill colour is the caller's. The result is not cached.
 */
fun buildIconDrawable(
    context: Context,
    icon: Int,
    color: Int
): LayerDrawable? {
    val mode: TransportMode? = getModeByIcon(icon)
    val type = mode.getModeShape(context)
    val applyColor = mode.isModeFlagEnabled(context.resources)
    val iconColor = mode.getModeColor(context)

    return buildBorderedIcon(
        context,
        iconRes = icon,
        colorInt = color,
        borderType = type,
        applyColorToModeBorder = applyColor,
        borderColorOverride = iconColor
    )
}

private fun getModeByIcon(icon: Int): TransportMode? {
    return modeByIcon[icon]
}

fun buildBorderedIcon(
    context: Context,
    @DrawableRes iconRes: Int,
    @ColorInt colorInt: Int,
    borderType: BorderType? = null,
    applyColorToModeBorder: Boolean = true,
    @ColorInt borderColorOverride: Int? = null,
): LayerDrawable? {
    // Returns null when iconRes cannot be loaded. Each call builds new drawables and never touches
    // layerCache.
    return ContextCompat.getDrawable(context, iconRes)?.let {
        createBorderedDrawable(
            context,
            drawable = it,
            color = colorInt,
            borderType = borderType,
            applyColorToModeBorder = applyColorToModeBorder,
            borderColorOverride = borderColorOverride
        )
    }


}

/**
 * Uses the same inputs as getModeDrawable, but the drawable is composed by createBorderedDrawable
 * and is never cached.
 */
fun TransportMode?.getModeBorderedDrawable(context: Context): LayerDrawable? {
    val iconRes = getModeColorRes() ?: return null
    val color = getColor(context, getModeColorOrDefault(this, ColorIds.default_mode_color))
    val type = this.getModeShape(context)
    val applyColor = this.isModeFlagEnabled(context.resources)
    val color2 = this.getModeColor(context)

    return buildBorderedIcon(
        context,
        iconRes = iconRes,
        colorInt = color,
        borderType = type,
        applyColorToModeBorder = applyColor,
        borderColorOverride = color2
    )
}

private fun createBorderedDrawable(
    context: Context,
    drawable: Drawable,
    @ColorInt color: Int,
    borderType: BorderType?,
    applyColorToModeBorder: Boolean,
    @ColorInt borderColorOverride: Int? = null,
): LayerDrawable {
    if (applyColorToModeBorder) {
        // mutate() before tinting keeps the tint off other drawables loaded from the same resource
        // that share its constant state.
        drawable.mutate()
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color))
    }
    val shapeIconColorAndPin = borderType.getShapeIconRes()
    // The default pin and border resources are offered only when hide_default_mode_border is
    // false; otherwise null is passed.
    val pinDrawableRes = borderType.getPinDrawableRes(if (context.resources.getBoolean(AppResources.hide_default_mode_border))
            null else BikeResIds.default_mode_pin
    )
    val borderDrawableRes = borderType.getBorderDrawableRes(if (context.resources.getBoolean(AppResources.hide_default_mode_border))
            null else BikeResIds.default_mode_border
    )
    // The shape layer is tinted with the colour resolveColor returns for this border type and
    // override.
    val shapeIconColor = shapeIconColorAndPin?.let { ContextCompat.getDrawable(context, it) }?.mutate()?.apply {
        DrawableCompat.setTintList(
            this,
            ColorStateList.valueOf(borderType.resolveColor(context, borderColorOverride))
        )
    }
    // The pin takes the override colour if one is given, else the mode colour. It stays untinted
    // when neither the flag nor an override is set.
    val pinDrawable = pinDrawableRes?.let { ContextCompat.getDrawable(context, it) }?.mutate()?.also {
        if (applyColorToModeBorder || borderColorOverride != null) {
            DrawableCompat.setTintList(it, ColorStateList.valueOf(borderColorOverride ?: color))
        }
    }
    val borderDrawable = borderDrawableRes?.let { ContextCompat.getDrawable(context, it) }?.apply {
        DrawableCompat.setTintList(this, ColorStateList.valueOf(Color.WHITE))
    }
    // Layers, bottom to top: the shape (only when show_mode_shape is true), then pin and border
    // (both dropped for BorderType.None), then the icon. listOfNotNull skips any drawable that
    // failed to load.
    return LayerDrawable(
        listOfNotNull(
            shapeIconColor.takeIf { context.resources.getBoolean(AppResources.show_mode_shape) },
            pinDrawable.takeIf { borderType != BorderType.None },
            borderDrawable.takeIf { borderType != BorderType.None },
            drawable
        ).toTypedArray()
    ).apply {
        // Insets address layers by index and assume the shape sits at index 0. With all four
        // layers, index 1 is the pin and index 2 the border. With BorderType.None the list is
        // shape and icon, so index 1 is the icon and only the first inset runs.
        if (context.resources.getBoolean(AppResources.show_mode_shape) && numberOfLayers > 1) {
            setLayerInset(
                1,
                context.dpToPx(borderType.getShapeLevel()),
                context.dpToPx(getBaseLevel()),
                context.dpToPx(borderType.getShapeLevel()),
                context.dpToPx(borderType.getShapeLevel())
            )
            if (numberOfLayers > 2) {
                setLayerInset(
                    2,
                    context.dpToPx(getDefaultLevel()),
                    context.dpToPx(borderType.getLevelCountFor()),
                    context.dpToPx(getDefaultLevel()),
                    context.dpToPx(getDefaultLevel())
                )
            }
        }
    }
}

/**
 * Builds the cached mode drawable. reverseColors swaps the roles of the mode colour: normally the
 * icon takes the colour and the border takes mode_icon_border. When reversed, the icon turns white
 * and the border takes the mode colour.
 */
private fun createModeDrawable(
    context: Context,
    drawable: Drawable,
    @ColorInt color: Int, parameters: DrawableOptions,
): LayerDrawable {

    val baseColor = if (parameters.reverseColors) Color.WHITE else color
    val shapeColor = if (parameters.reverseColors) color else context.getColor(ColorIds.mode_icon_border)

    // The icon is tinted only when the flag is set; otherwise it keeps its own colours.
    if (parameters.applyColorToModeAndBorder) {
        drawable.mutate()
        DrawableCompat.setTint(drawable, baseColor)
    }

    val type = parameters.borderType
    val shapeIconColorAndPin = type.getPinDrawableRes()
    val borderDrawableRes = type.getBorderDrawableRes()

    // The pin takes borderColorOverride if set, else the mode colour. It is left untinted when the
    // flag is off and there is no override.
    val pinDrawable = shapeIconColorAndPin?.let { ContextCompat.getDrawable(context, it) }?.mutate()?.apply {
        if (parameters.applyColorToModeAndBorder || parameters.borderColorOverride != null) {
            DrawableCompat.setTint(this, parameters.borderColorOverride ?: color)
        }
    }


    val borderDrawable = borderDrawableRes?.let { ContextCompat.getDrawable(context, it) }?.mutate()?.apply {
        DrawableCompat.setTint(this, shapeColor)
    }
    return if (parameters.bearAngle != null) {
        // The arrow, tinted with the mode colour, sits on top of a white background arrow. Each is
        // wrapped in a RotateDrawable so it can be turned.
        val whiteBearDrawable: RotateDrawable? =  ContextCompat.getDrawable(context, BikeResIds.bearing_arrow)?.mutate()?.let {
            DrawableCompat.setTint(it, color)
            RotateDrawable().apply {
                this.drawable = it
            }
        }

        val blueBearDrawable:RotateDrawable? =  ContextCompat.getDrawable(context, BikeResIds.bearing_arrow_background)?.let {
            DrawableCompat.setTint(it, Color.WHITE)
            RotateDrawable().apply {
                this.drawable = it
            }
        }



        // RotateDrawable picks its angle between fromDegrees and toDegrees according to its level.
        // With both set to bearAngle, the angle is bearAngle at any level; for example, a
        // bearAngle of 90 turns both arrows a quarter turn.
        listOf(blueBearDrawable, whiteBearDrawable).onEach {
            it?.apply {
                this.fromDegrees = parameters.bearAngle.toFloat()
                this.toDegrees = parameters.bearAngle.toFloat()
                this.level = 1
            }

        }

        // Layers, bottom to top: pin, border, icon, background arrow, arrow.
        LayerDrawable(
            listOfNotNull(
                pinDrawable.takeIf { type != BorderType.None },
                borderDrawable.takeIf { parameters.borderType != BorderType.None },
                drawable,
                blueBearDrawable,
                whiteBearDrawable
            ).toTypedArray()
        ).apply {
            // setLayerInset takes pixels, so 34 is a fixed pixel inset. Layer 0 is the first
            // surviving layer: the pin when present, or the icon when BorderType.None removes pin
            // and border. The arrows are never inset, so they span the full bounds.
            setLayerInset(0, 34, 34, 34, 34)
            // Five layers means pin, border, icon and both arrows all loaded, so layers 1 and 2
            // (border and icon) get the same inset.
            if (numberOfLayers == 5) {
                setLayerInset(1, 34, 34, 34, 34)
                setLayerInset(2, 34, 34, 34, 34)
            }
        }

    } else {

        LayerDrawable(
            listOfNotNull(
                pinDrawable.takeIf { type != BorderType.None },
                borderDrawable.takeIf { parameters.borderType != BorderType.None },
                drawable
            ).toTypedArray()
        ).apply {
            // Insets only the icon: alone it is index 0, and after pin and border it is index 2.
            // iconInsets is passed as pixels.
            setLayerInset(
                if (numberOfLayers == 1) 0 else 2,
                parameters.iconInsets,
                parameters.iconInsets,
                parameters.iconInsets,
                parameters.iconInsets
            )
        }

    }
}

fun TransportMode.getModeLabelRes(): Int? {
    // Matched on the position of the mode in the enum declaration
    return when (ordinal) {
        17, 51 -> StringIds2.mode_label_ordinal_17_51
        12, 13 -> StringIds2.mode_label_ordinal_12_13
        11 -> StringIds2.mode_label_ordinal_11
        47, 48 -> StringIds2.mode_label_ordinal_47_48
        49, 50 -> StringIds2.mode_label_ordinal_49_50
        else -> null
    }
}

/** The same name resource for callers that hand the mode in as the argument. */
@JvmName("getModeNameResOf")
fun getModeNameRes(mode: TransportMode?): Int? = mode.getModeNameRes()

/**
 * Returns the localised name resource for a mode. Null and unmapped modes are reported and return
 * null, which getModeName turns into toString(). This mapping differs from the icon table: E_BIKE
 * gets its own name though it shares the bike icon, and RIDESHARINGAD is named as a station.
 */
fun TransportMode?.getModeNameRes(): Int? {
    return when (this) {
        TransportMode.WALK -> StringIds2.mode_walk
        TransportMode.CAR -> StringIds2.mode_car
        TransportMode.RSP -> StringIds2.mode_rsp
        TransportMode.BIKE -> StringIds2.mode_bike
        TransportMode.PBIKE -> StringIds2.mode_pbike
        TransportMode.BIKEPARK -> StringIds2.mode_bike_park
        TransportMode.SECUREBIKEPARK -> StringIds2.mode_secure_bike_park
        TransportMode.E_BIKE -> StringIds2.mode_e_bike
        TransportMode.BIKESHARINGSTATION -> StringIds2.mode_bike_sharing_station
        TransportMode.RIDESHARING -> StringIds2.mode_ridesharing
        TransportMode.RIDESHARINGCHECKIN, TransportMode.RIDESHARINGCHECKOUT, TransportMode.RIDESHARINGAD,
        TransportMode.RIDESHARINGSTATION -> StringIds2.mode_ridesharing_station
        TransportMode.BUS -> StringIds2.mode_bus
        TransportMode.REGIONALRAIL, TransportMode.LOCALTRAIN -> StringIds2.mode_train
        TransportMode.TRAIN -> StringIds2.mode_train

        TransportMode.TRAIN_RAPIDTRANSIT -> StringIds2.mode_train_rapid_transit
        TransportMode.RAPIDTRANSIT -> StringIds2.mode_rapid_transit
        TransportMode.CARRENTAL, TransportMode.CARSHARINGSTATION, TransportMode.CARRENTALCHECKIN -> StringIds2.mode_car_rental
        TransportMode.CARSHARING, TransportMode.FREEFLOATINGCAR -> StringIds2.mode_car_sharing
        TransportMode.TOD -> StringIds2.mode_tod
        TransportMode.VTC -> StringIds2.mode_vtc
        TransportMode.CARCHECKIN -> StringIds2.mode_car_checkin
        TransportMode.PRIVATETAXI -> StringIds2.mode_private_taxi
        TransportMode.FLIGHT -> StringIds2.mode_flight
        TransportMode.AERIALLIFT -> StringIds2.mode_aerial_lift
        TransportMode.FUNICULAR -> StringIds2.mode_funicular
        TransportMode.COACH -> StringIds2.mode_coach
        TransportMode.TRAMWAY -> StringIds2.mode_tramway
        TransportMode.METRO -> StringIds2.mode_metro
        TransportMode.FERRY -> StringIds2.mode_ferry
        TransportMode.PARK, TransportMode.CARSTREETPARK -> StringIds2.mode_park
        TransportMode.PARKANDRIDE -> StringIds2.mode_park_and_ride
        TransportMode.SCOOTER, TransportMode.FREEFLOATINGSCOOTER -> StringIds2.mode_scooter
        TransportMode.FREEFLOATINGKICKSCOOTER, TransportMode.TALNOTOR -> StringIds2.mode_kick_scooter
        TransportMode.RAILSHUTTLE -> StringIds2.mode_rail_shuttle
        TransportMode.SHUTTLE -> StringIds2.mode_shuttle
        else -> {
            Logger2.logger.report(Exception("Mode: $this not found"))
            null
        }
    }
}
