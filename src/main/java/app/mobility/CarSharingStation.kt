/*
 * Models a car sharing station as a map and feed item and turns it into a detail card. createCard
 * takes its title from the operator name when a brand is present, else from the station name. It
 * uses the name as the address when none is given. createInfoItems adds up to four rows and skips
 * each value that is unknown. Items are the same when their ids match, and have the same content
 * only when every constructor property, fetchedMoreInfo included, is equal.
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
import app.color.ColorValue
import app.text.TextValue
import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng2

data class CarSharingStation(

    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val brand: AppNetwork.Operator?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Category>,
    override var fetchedMoreInfo: Boolean,

    val description: String?,
    val name: String,
    val address: String?,
    val fare: String?,
    val vehicleCount: Int,
    val capacity: Int,
    val spotsCount: Int

) : BaseStationItem(), ActionsHolder {

    val labelRes
        get() = ColorIds.car_sharing

    val iconRes
        get() = BikeResIds.ic_carsharing

    // Counts of -1 are not known and are left out
    private fun createInfoItems(): List<DetailItem> {
        // Rows appear in the order of the checks below: capacity, vehicles, spots, fare. For
        // example, capacity -1, 3 vehicles, 0 spots and no fare give two rows, vehicles first and
        // then spots.
        val list = mutableListOf<DetailItem>()

        if (capacity != -1) {
            list.add(
                DetailItem.DefaultItem(
                    title = TextValue(StringIds2.capacity),
                    value = TextValue(FormatResIds.format_num_basic, capacity)
                ))
        }

        // A count of 0 is tinted quiet_text_highlight and any other count alert. The free spots
        // row below uses the same rule.
        if (vehicleCount != -1) {
            list.add(
                DetailItem.DefaultItem(
                    title = TextValue(StringIds2.number_of_available_vehicles),
                    value = TextValue(FormatResIds.format_num_basic, vehicleCount),
                    color = ColorValue(if (vehicleCount == 0) ColorIds.quiet_text_highlight else ColorIds.alert
                    ))
            )
        }

        if (spotsCount != -1) {
            list.add(
                DetailItem.DefaultItem(
                    title = TextValue(StringIds2.number_of_free_spots),
                    value = TextValue(FormatResIds.format_num_basic, spotsCount),
                    color = ColorValue(if (spotsCount == 0) ColorIds.quiet_text_highlight else ColorIds.alert
                    ))
            )
        }

        // The fare is shown as raw operator text, not formatted. Only null is skipped, so an empty
        // string still adds a row.
        if (fare != null) {
            list.add(
                DetailItem.DefaultItem(
                    title = TextValue(StringIds2.fare_provided_by_the_operator),
                    value = TextValue(fare)

                ))
        }

        return list
    }

    /**
     * With both fallbacks the card always has a title and an address. With no brand and no
     * address, the name fills both.
     */
    override fun createCard(): DetailViewInfo = DetailViewInfo(
        iconRes = iconRes,
        colorRes = labelRes,
        subTitle = TextValue(StringIds2.car_rental),
        imageUrl = brand?.logoUrl,
        title = TextValue(brand?.name ?: name),
        address = address ?: name,
        distance = distance,
        description = description,
        dalveZo = createInfoItems()
    )

    override fun isContentSame(newItem: MapItem2): Boolean = if (newItem is CarSharingStation) {
        this == newItem
    } else false

    override fun isItemSame(newItem: MapItem2): Boolean = if (newItem is CarSharingStation) {
        id == newItem.id
    } else false

}
