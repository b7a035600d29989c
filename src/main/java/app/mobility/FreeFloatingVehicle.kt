/*
 * Represents one free-floating vehicle as a map item and builds its detail card. createCard
 * derives the icon, colour and subtitle from mode with fallbacks. buildDetailItems adds rows for
 * name, range or battery, fare and plate number. Range text and its level image both read
 * autonomy, in metres, ahead of batteryLevel. For list diffing, identity needs an equal mode and
 * id, while content compares all constructor fields.
 */
package app.mobility

import app.feed.items.BaseStationItem
import app.feed.items.MapItem2
import app.feed.items.MapItem.HasMode
import app.feed.items.NearbyItem
import app.line3.TransportMode
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.marker.getModeLabelRes
import app.marker.getModeNameRes
import app.marker.resolveModeColor
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.text.TextValue
import app.layout2.Categories
import app.util.isNotBlank
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import detailview.DetailViewInfo.DetailItem
import app.action.Action
import maps.LatLng2
import strings.NoValueIds

/**
 * A free-floating vehicle displayed as a nearby map item.
 */
data class FreeFloatingVehicle(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val brand: AppNetwork.Operator?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,
    override var fetchedMoreInfo: Boolean = false,
    val description: String?,
    override val mode: TransportMode,
    val name: String?,
    val city: String?,
    val address: String?,
    val batteryLevel: Int?,
    val autonomy: Int?,
    val plateNumber: String?,
    val fare: String?,
    val isReserved: Boolean,
    val isDisabled: Boolean,
    val isLocked: Boolean,
) : BaseStationItem(), HasMode, NearbyItem.ActionsHolder {

    /**
     * createCard builds its icon with the same expression as iconRes, but takes its colour from
     * resolveModeColor rather than from this property.
     */
    val statusTextRes: Int get() = getModeColor(mode, ColorIds.f)
    val iconRes: Int get() = mode.getModeColorRes() ?: BikeResIds.T

    /**
     * Either value is enough. The result decides between a real range row and an italic
     * placeholder row.
     */
    val hasBatteryInfo: Boolean
        get() = autonomy != null || batteryLevel != null

    /**
     * autonomy wins over batteryLevel. For example, 42_500 gives "42 km" because integer division
     * truncates; batteryLevel 80 alone gives "80 %". The empty text is never shown, since
     * buildDetailItems uses the placeholder when neither value exists.
     */
    val rangeOrBatteryText: String
        get() = when {
            autonomy != null -> "${autonomy / 1000} km"
            batteryLevel != null -> "${batteryLevel} %"
            else -> ""
        }

    /**
     * Both thresholds are strict: 50_001 gives L0, 50_000 gives M0, and 25_000 gives N0. A null
     * autonomy gives N0 even when batteryLevel is present, so a battery-only row always shows N0.
     */
    val rangeLevelRes: Int
        get() = when {
            autonomy == null -> ColorIds.N0
            autonomy > 50_000 -> ColorIds.L0
            autonomy > 25_000 -> ColorIds.M0
            else -> ColorIds.N0
        }

    private fun buildDetailItems(): List<DetailViewInfo.DetailItem> =
        mutableListOf<DetailViewInfo.DetailItem>().apply {
            // The !! here depends on isNotBlank returning false for a null name. A blank or
            // missing name adds no row.
            if (name.isNotBlank()) add(DetailItem.DefaultItem(title = TextValue(StringIds2.c3), value = TextValue(name!!)))
            // The range row is always present; if there is no data, it shows NoValueIds.A in
            // italics with image d1.
            if (hasBatteryInfo) {
                add(
                    DetailItem.DefaultItem(
                        title = TextValue(StringIds2.e3),
                        value = TextValue(rangeOrBatteryText),
                        image = rangeLevelRes
                    )
                )
            } else {
                add(
                    DetailItem.DefaultItem(
                        title = TextValue(StringIds2.e3),
                        value = TextValue(NoValueIds.A),
                        image = ColorIds.d1,
                        isItalic = true
                    )
                )
            }
            // The fare row follows the same rule: the real fare when present, otherwise the italic
            // placeholder.
            if (fare != null) {
                add(DetailItem.DefaultItem(title = TextValue(StringIds2.D9), value = TextValue(fare)))
            } else {
                add(
                    DetailItem.DefaultItem(
                        title = TextValue(StringIds2.D9),
                        value = TextValue(NoValueIds.A),
                        image = ColorIds.d1,
                        isItalic = true
                    )
                )
            }
            // Unlike range and fare, a missing plate number adds no row at all.
            if (plateNumber != null) add(
                DetailItem.DefaultItem(
                    title = TextValue(StringIds2.d3),
                    value = TextValue(plateNumber)
                )
            )
        }

    /**
     * The subtitle tries the mode label, then the mode name, then NoValueIds.a. Without an
     * operator, the title falls back to mode.toString().
     */
    override fun createCard(): DetailViewInfo = DetailViewInfo(
        iconRes = mode.getModeColorRes() ?: BikeResIds.T,
        colorRes = resolveModeColor(mode) ?: ColorIds.f,
        subTitle = TextValue(mode.getModeLabelRes() ?: mode.getModeNameRes() ?: NoValueIds.a),
        imageUrl = brand?.logoUrl,
        title = TextValue(brand?.name ?: mode.toString()),
        address = address,
        distance = distance,
        description = description,
        dalveZo = buildDetailItems(),
    )

    override fun isContentSame(newItem: MapItem2): Boolean =
        newItem is FreeFloatingVehicle && this == newItem

    /**
     * Because mode is part of identity, the same id under two modes counts as two different items.
     */
    override fun isItemSame(newItem: MapItem2): Boolean =
        newItem is FreeFloatingVehicle && mode == newItem.mode && id == newItem.id
}
