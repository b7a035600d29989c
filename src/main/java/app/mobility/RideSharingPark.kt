/*
 * Holds a ride-sharing park as a nearby item and turns it into the detail view shown for it.
 * createCard assembles a DetailViewInfo from the operator, the place's name and description, and
 * an optional capacity row. The two comparison methods tell whether an entry is the same park, by
 * id, and whether it changed, by full equality.
 */
package app.mobility

import app.action.Action
import app.feed.items.MapItem2
import app.feed.items.NearbyItem
import app.layout2.Categories
import app.line3.TransportMode
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.marker.getModeNameRes
import app.resources4.ColorIds
import app.resources5.PluralIds
import app.resources6.StringIds2
import app.text.TextValue
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import maps.LatLng2

data class RideSharingPark(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val name: String,
    val city: String? = null,
    val capacity: Int? = null,
    val brand: AppNetwork.Operator?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>
) : NearbyItem(), NearbyItem.ActionsHolder {
    /**
     * Yields one labelled row with the capacity as a plural count, or no rows when capacity is
     * null, as it is for a source capacity of -1. For example, a capacity of 12 gives one row with
     * count 12.
     */
    private fun capacityDetails(): List<DetailViewInfo.DetailItem.DefaultItem> {
        val details = mutableListOf<DetailViewInfo.DetailItem.DefaultItem>()
        if (capacity != null) {
            details.add(
                DetailViewInfo.DetailItem.DefaultItem(
                    TextValue(StringIds2.capacityLabel),
                    TextValue(PluralIds.capacityCount, capacity)
                )
            )
        }
        return details
    }

    /**
     * This is the value createCard passes as the icon. The !! throws if getModeColorRes returns
     * null.
     */
    val availableCount: Int
        get() = TransportMode.RSP.getModeColorRes()!!
    val iconColor: Int
        get() = getModeColor(TransportMode.RSP, ColorIds.neutral)
    val subtitle: String?
        get() = description

    override fun createCard(): DetailViewInfo {
        val logoUrl = operator?.logoUrl
        val icon = availableCount
        val color = iconColor
        val title = TextValue(operator?.name ?: name)
        val summary = subtitle
        val itemDistance = distance
        // The name shows once either way: as the title when there is no operator, or as the
        // address under the operator's name when there is one.
        val address = if (operator != null) name else null
        val modeName = TextValue(TransportMode.RSP.getModeNameRes()!!)
        return DetailViewInfo(icon, color, modeName, logoUrl, title, address, itemDistance, summary, capacityDetails())
    }

    override val operator: AppNetwork.Operator?
        get() = brand

    /**
     * Data-class equality compares every constructor property, fetchedMoreInfo included, so
     * changing that var makes the contents differ.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean {
        return newItem is RideSharingPark && this == newItem
    }

    override fun areItemsTheSame(newItem: MapItem2): Boolean {
        return newItem is RideSharingPark && id == newItem.id
    }
}
