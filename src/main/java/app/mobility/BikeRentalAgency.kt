/*
 * Models a bike rental place as a map and feed item that builds its own detail card. createCard
 * fills the card from the stored fields, adds the brand logo when an operator is set, and adds one
 * capacity row from createInfoItems. isItemSame matches two items by id alone. isContentSame needs
 * every constructor property to be equal, fetchedMoreInfo included. Both checks return false for
 * any other MapItem2 subtype.
 */
package app.mobility

import app.action.Action
import detailview.DetailViewInfo
import detailview.DetailViewInfo.DetailItem
import app.feed.items.MapItem2
import app.feed.items.BaseStationItem
import app.feed.items.NearbyItem
import app.feed.items.NearbyItem.ActionsHolder
import app.layout2.Categories.Category
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.strings.FormatResIds
import app.strings.TextResIds
import app.text.TextValue
import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng2

data class BikeRentalAgency(

    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<Category>,
    override var fetchedMoreInfo: Boolean = false,

    val description: String?,
    val name: String,
    val address: String,
    val capacity: Int

) : BaseStationItem(), ActionsHolder {

    /**
     * Colour and icon are the same for every agency and are read through getters rather than
     * stored.
     */
    val labelRes
        get() = ColorIds.agency

    val iconRes
        get() = BikeResIds.ic_bike

    // A capacity of -1 means it is not known
    private fun createInfoItems(): List<DetailItem> = listOf(
        DetailItem.DefaultItem(
            title = TextValue(StringIds2.capacity),
            value = if (capacity == -1) TextValue(TextResIds.unknown) else TextValue(FormatResIds.format_num_basic, capacity)
        )
    )

    /**
     * Example: a capacity of 12 gives a row formatted as 12, and a capacity of -1 gives the
     * unknown text. The address is shown as given, with no fallback.
     */
    override fun createCard(): DetailViewInfo = DetailViewInfo(
        iconRes = iconRes,
        colorRes = labelRes,
        subTitle = TextValue(TextResIds.mobility_bike_rental_description),
        imageUrl = brand?.logoUrl,
        title = TextValue(name),
        address = address,
        distance = distance,
        description = description,
        dalveZo = createInfoItems()
    )

    override fun isContentSame(newItem: MapItem2): Boolean = if (newItem is BikeRentalAgency) {
        this == newItem
    } else false

    override fun isItemSame(newItem: MapItem2): Boolean = if (newItem is BikeRentalAgency) {
        id == newItem.id
    } else false

}
