/*
 * Models one park-and-ride site shown near the user and turns it into a detail card. The fixed pin
 * icon, the default color and the PARKANDRIDE mode give the map the same look for every such item.
 * When the card is built, createCard picks its title and address text by whether an operator brand
 * is set. The list code uses areItemsTheSame and areContentsTheSame to match and compare entries.
 */
package app.feed.items

import app.action.Action
import app.layout2.Categories.Category
import app.line3.TransportMode
import app.text.TextValue as StringValue
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import maps.LatLng

internal data class ParkAndRideItem(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    val brand: AppNetwork.Operator?,
    override val categories: List<Category>,
    private var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val name: String,
    val address: String?,
    val status: ParkingStatus?,
    val priceInfo: String?,
    val capacity: Int,
    val capacityPRM: Int,
    val twoWheelsCapacity: Int,
    val carpoolingCapacity: Int,
    val electricalCarCapacity: Int,
    val isAvailable: Boolean = false,
    val availableParks: Int,
    val availableParksPRM: Int
) : NearbyItem(), NearbyItem.ActionsHolder, MapItem.HasMode {
    val iconRes: Int
        get() = R.drawable.pin_parkandride
    val colorRes: Int
        get() = R.color.default_
    override val mode: TransportMode
        get() = TransportMode.PARKANDRIDE

    /**
     * With a brand the title is the brand name and the address slot shows name; without one the
     * title falls back to name and the address slot shows description. Given brand "X" and name
     * "Lot A", the title is "X" and the address slot reads "Lot A".
     */
    override fun createCard(): DetailViewInfo = DetailViewInfo(
        iconRes = iconRes,
        colorRes = colorRes,
        subTitle = StringValue(R.string.subtitle),
        imageUrl = brand?.logoUrl,
        title = StringValue(brand?.name ?: name),
        address = if (brand == null) description else name,
        distance = distance,
        description = address,
        dalveZo = buildInfoRows()
    )

    override val operator: AppNetwork.Operator?
        get() = brand

    /**
     * Data class equality compares every constructor property, the private fetchedMoreInfo flag
     * included, so a change to any of them counts as changed content.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean = newItem is ParkAndRideItem && this == newItem
    /**
     * Identity rests on id alone, so a refreshed copy with new availability is still the same
     * entry.
     */
    override fun areItemsTheSame(newItem: MapItem2): Boolean = newItem is ParkAndRideItem && id == newItem.id

    /**
     * Replaces the generated toString, which would print "ParkAndRideItem", so that logs use the
     * "ParkAndRide" prefix.
     */
    override fun toString(): String =
        "ParkAndRide(id=$id, distance=$distance, latLng=$latLng, primaryAction=$primaryAction, " +
            "secondaryActions=$secondaryActions, infoAction=$infoAction, brand=$brand, categories=$categories, " +
            "fetchedMoreInfo=$fetchedMoreInfo, description=$description, name=$name, address=$address, " +
            "status=$status, priceInfo=$priceInfo, capacity=$capacity, capacityPRM=$capacityPRM, " +
            "twoWheelsCapacity=$twoWheelsCapacity, carpoolingCapacity=$carpoolingCapacity, " +
            "electricalCarCapacity=$electricalCarCapacity, isAvailable=$isAvailable, " +
            "availableParks=$availableParks, availableParksPRM=$availableParksPRM)"
}

/**
 * Returns an empty list, so the card for this item has no extra info rows.
 */
private fun ParkAndRideItem.buildInfoRows(): List<DetailViewInfo.DetailItem.DefaultItem> {
    return emptyList<DetailViewInfo.DetailItem.DefaultItem>()
}
