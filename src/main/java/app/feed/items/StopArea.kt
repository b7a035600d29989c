/*
 * Describes a nearby stop area that can be shown on a map, opened as a detail card, or expanded
 * into a short list of line rows. createCard builds the card from the mode's icon, colour and name
 * resources, falling back to fixed resources when a lookup gives nothing, and adds the brand logo,
 * name, distance and description. getLimitedLines turns lines into at most five unique rows plus a
 * "more" row. Diffing matches items by id and compares contents with data-class equality.
 */
package app.feed.items

import app.action.Action
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import transit.schedule.DepartureResponse as DomainItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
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

data class StopArea(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: ImmutableList<Action>,
    override val infoAction: Action?,
    override val categories: ImmutableList<Categories.Category>,
    var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val brand: AppNetwork.Operator?,
    val name: String,
    val city: String? = null,
    override val mode: TransportMode,
    val lines: ImmutableList<ListItem.Line> = persistentListOf(),
    val stopPoints: ImmutableList<DomainItem.StopPoint> = persistentListOf(),
    val modes: ImmutableList<TransportMode> = persistentListOf(),
    val link: DomainItem.LinkDomain? = null
) : NearbyItem(),
    NearbyItem.ActionsHolder,
    MapItem.HasMode {

    /**
     * The operator required by the supertype is simply brand.
     */
    override val operator: AppNetwork.Operator?
        get() = brand

    /**
     * Data equality includes the mutable fetchedMoreInfo flag, so changing it after a fetch makes
     * otherwise identical items differ in contents.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean {
        return newItem is StopArea && this == newItem
    }

    override fun areItemsTheSame(newItem: MapItem2): Boolean {
        return newItem is StopArea && id == newItem.id
    }

    /**
     * The address is always null and dalveZo always empty. The subtitle uses
     * StringIds2.fallbackModeName when getModeNameRes returns null for the mode.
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
            description = description,
            dalveZo = emptyList()
        )
    }

    fun getModeColor(): Int = app.marker.getModeColor(mode, ColorIds.defaultModeColor)

    /**
     * Takes the icon from getModeColorRes(mode) and uses BikeResIds.fallbackModeIcon when that
     * returns null.
     */
    fun getModeIconRes(): Int =
        getModeColorRes(mode) ?: BikeResIds.fallbackModeIcon

    // Lines without duplicate short names, capped and followed by a "more" item when some were cut
    fun getLimitedLines(): List<ListItem> {
        // distinctBy keeps the first line with each sName, in list order.
        val distinctLines = lines.distinctBy { it.line.sName }
        // Example: 7 distinct lines give 5 rows plus MoreLine, 6 in all. Exactly 5 give 5 rows and
        // no MoreLine, and no lines give an empty list.
        val mixedLines = distinctLines
            .take(MAX_VISIBLE_LINES) +
                if (distinctLines.size > MAX_VISIBLE_LINES) listOf(ListItem.MoreLine()) else emptyList()
        return mixedLines
    }

    companion object {
        /**
         * This cap sets the number of line rows shown before MoreLine is appended.
         */
        private const val MAX_VISIBLE_LINES = 5
    }

}
