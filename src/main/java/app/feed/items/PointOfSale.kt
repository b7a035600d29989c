/*
 * Represents a point of sale among nearby items, holding its position, actions, categories, brand
 * and text fields, and turns them into a detail card. The brand doubles as the operator, which
 * also supplies the card's image URL. List diffing treats two entries as the same item when their
 * ids match. It treats them as unchanged only when every constructor property is equal, including
 * the mutable fetchedMoreInfo flag.
 */
package app.feed.items

import app.action.Action
import app.layout2.Categories
import app.line3.TransportMode
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.text.TextValue
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import maps.LatLng2

data class PointOfSale(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,
    var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val brand: AppNetwork.Operator?,
    override val mode: TransportMode,
    val name: String,
    val address: String?,
    val info: String?,
    val hours: List<String> = emptyList(),
    val ventes: List<String> = emptyList(),
    val sav: List<String> = emptyList(),
) : NearbyItem(), MapItem.HasMode, NearbyItem.ActionsHolder
{
    // Holds the point-of-sale color id; createCard passes it as the card's colorRes.
    val iconRes
        get() = ColorIds.pointOfSaleColor
    override val operator: AppNetwork.Operator?
        get() = brand

    // Holds the badge resource; createCard passes it as the card's iconRes.
    val labelRes
        get() = BikeResIds.pointOfSaleBadge

    // The info text takes precedence over the description when both exist, and the card gets no
    // detail rows.
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes = labelRes,
            colorRes = iconRes,
            subTitle = TextValue(StringIds2.pointOfSaleLabel),
            imageUrl = operator?.logoUrl,
            title = TextValue(name),
            address = address,
            distance = distance,
            description = info ?: description,
            dalveZo = emptyList(),
        )
    }

    // Data-class equality compares every constructor property, so a change to fetchedMoreInfo
    // alone counts as changed content.
    override fun areContentsTheSame(newItem: MapItem2): Boolean = newItem is PointOfSale && this == newItem
    override fun areItemsTheSame(newItem: MapItem2): Boolean = newItem is PointOfSale && id == newItem.id
}
