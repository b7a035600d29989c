/*
 * Describes a nearby stop point for the map and detail views. It may keep a reference to its
 * parent stop area. createCard builds the card from the mode's icon, colour and name resources,
 * with fixed fallbacks, plus the brand logo, name and distance. getLimitedLines reduces lines to
 * at most five rows, unique by sName, and then a "more" row. Diffing matches items by id and uses
 * data-class equality for contents.
 */
package app.feed.items

import app.action.Action
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import transit.schedule.DepartureResponse as DomainItem
import app.layout2.Categories
import maps.LatLng
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.marker.getModeNameRes
import app.resources6.BikeResIds
import app.resources6.StringIds2
import text.TextValue
import app.resources4.ColorIds
import app.line3.TransportMode

data class StopPoint(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,
    var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val brand: AppNetwork.Operator?,
    val name: String,
    val city: String? = null,
    override val mode: TransportMode,
    val lines: List<ListItem.Line> = emptyList(),
    val stopPoints: List<DomainItem.StopPoint> = emptyList(),
    val stopArea: DomainItem.StopArea? = null,
) : NearbyItem(),
    NearbyItem.ActionsHolder,
    MapItem.HasMode {

    /**
     * The operator required by the supertype is simply brand.
     */
    override val operator: AppNetwork.Operator?
        get() = brand

    /**
     * This is a body property, not a constructor parameter, so it takes no part in data-class
     * equality.
     */
    private val maxLines = 5

    /**
     * Equality includes the mutable fetchedMoreInfo and the stopArea reference, so a change to
     * either makes the contents differ.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean {
        return newItem is StopPoint && this == newItem
    }

    override fun areItemsTheSame(newItem: MapItem2): Boolean {
        return newItem is StopPoint && id == newItem.id
    }

    /**
     * Unlike the description field, the card's description is always null. The address is null and
     * dalveZo empty.
     */
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes = getModeIconRes(),
            colorRes = getModeColor(),
            subTitle = TextValue(getModeNameRes(mode) ?: StringIds2.fallbackModeName),
            imageUrl = brand?.logoUrl,
            title = TextValue(name),
            address = null,
            distance = distance,
            description = null,
            dalveZo = emptyList()
        )
    }

    fun getModeColor(): Int = app.marker.getModeColor(mode, ColorIds.defaultModeColor)

    /**
     * Uses BikeResIds.fallbackModeIcon when getModeColorRes(mode) returns null.
     */
    fun getModeIconRes(): Int =
        getModeColorRes(mode) ?: BikeResIds.fallbackModeIcon

    // Lines without duplicate short names, capped and followed by a "more" item when some were cut
    fun getLimitedLines(): List<ListItem> {
        // distinctBy keeps the first line with each sName, in list order.
        val distinctLines = lines.distinctBy { it.line.sName }
        // Example: 6 distinct lines give 5 rows plus MoreLine. With 5 or fewer lines, all are
        // returned and no MoreLine is added.
        val mixedLines = distinctLines
            .take(maxLines) +
                if (distinctLines.size > maxLines) listOf(ListItem.MoreLine()) else emptyList()
        return mixedLines
    }

}
