/*
 * Describes a bike parking or storage place that appears as a nearby map item and can build a
 * detail card for itself. The constructor carries the place's data and its actions. The operator
 * is taken from the brand field. The card uses the name as its title, a fixed bike-house label as
 * its subtitle, the operator's logo as its image, and the bike icon and colour.
 */
package app.feed.items

import app.action.Action
import app.layout2.Categories
import app.line3.TransportMode
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.text.TextValue
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import maps.LatLng2

/**
 * Mode defaults to BIKE. fetchedMoreInfo is the only var, so changing it alters what data-class
 * equality sees.
 */
data class BikeHouse(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val primaryAction: Action? = null,
    override val secondaryActions: List<Action> = emptyList(),
    override val infoAction: Action? = null,
    val brand: AppNetwork.Operator? =null,
    override val categories: List<Categories.Category> = emptyList(),
    var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val name: String,
    val address: String?,
    val city: String?,
    val additionalInfo: String?,
    val status: BikeHouseStatus?,
    val openingHours: String?,
    val partner: AppNetwork.Operator?,
    val bikeHouseType: BikeHouseType,
    val contact : String?,
    val services:List<String>,
    override val mode: TransportMode = TransportMode.BIKE
) :NearbyItem.ActionsHolder, NearbyItem(),MapItem.HasMode {
    /**
     * Exposes the brand, not the partner, as the operator.
     */
    override val operator: AppNetwork.Operator?
        get() = brand

    /**
     * Two items count as the same item whenever both are BikeHouse instances and their ids match,
     * even if their other fields differ.
     */
    override fun areItemsTheSame(newItem: MapItem2): Boolean = newItem is BikeHouse && id == newItem.id

    /**
     * Uses generated data-class equality, so any differing field counts as a content change,
     * fetchedMoreInfo included.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean = newItem is BikeHouse && this == newItem

    /**
     * Always uses the BIKE colour, passing ColorIds.defaultModeColor, whatever the mode field
     * holds.
     */
    val tint: Int
        get() = getModeColor(TransportMode.BIKE, ColorIds.defaultModeColor)

    /**
     * Uses BikeResIds.bikeIcon when getModeColorRes returns null.
     */
    val iconRes: Int
        get()=getModeColorRes(TransportMode.BIKE) ?: BikeResIds.bikeIcon

    /**
     * Leaves the logo URL null when there is no operator. Passes an empty list as the final
     * argument.
     */
    override fun createCard(): DetailViewInfo {
        val logoUrl = operator?.logoUrl

        val titleValue = TextValue(name)
        val subtitleValue = TextValue(StringIds2.bikeHouseLabel)
        val network: String? = null
        return DetailViewInfo(
            iconRes = iconRes,
            colorRes = tint,
            subTitle = subtitleValue,
            imageUrl = logoUrl,
            title = titleValue,
            address = network,
            distance = distance,
            description = description,
            emptyList()
        )
    }
}
