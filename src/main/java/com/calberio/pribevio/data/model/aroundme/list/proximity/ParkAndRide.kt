/*
 * Models a park-and-ride site as a proximity item that carries location, actions, capacity and
 * live availability. Its detailInfo getter turns these fields into a DetailViewInfo for a detail
 * view, using the private infoBlock getter to build the capacity and availability rows. Two items
 * are the same entry when their ids match, and they have the same content only when every
 * constructor value is equal.
 */
package com.calberio.pribevio.data.model.aroundme.list.proximity

import com.calberio.core.R
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.util.getModeIconUrl
import com.calberio.feature.interop.pribevio.model.AroundMeItem
import com.calberio.feature.interop.pribevio.model.ListItem
import com.calberio.feature.interop.pribevio.model.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource

data class ParkAndRide(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,
    override val modeImageName: String?,

    val name: String,
    val address: String?,
    val priceInfo: String?,
    val capacity: Int,
    val capacityPRM: Int,
    val isAvailable: Boolean = false,
    val availableParks: Int,
    val availableParksPRM: Int
) : ProximityItem(),
    ProximityItem.Actions,
    AroundMeItem.Modded {

    override val iconRes: Int
        get() = R.drawable.ic_mode_parkandride

    override val colorRes: Int
        get() = com.calberio.design.R.color.mode_parkandride

    override val mode: Modes
        get() = Modes.PARKANDRIDE

    override val detailInfo: DetailViewInfo
        get() {
            // The icon URL comes from modeImageName when it is present, otherwise from the brand
            // logo, and is null when neither exists.
            val icon = modeImageName?.getModeIconUrl() ?: brand?.logoUrl
            // With a brand, the heading uses the brand name (or the site name when the brand has
            // none) and the site name moves to the operator label. Without a brand, the site name
            // is the heading and description fills the operator label.
            return if (brand != null) {
                DetailViewInfo(
                    brandIcon = iconRes,
                    brandColor = colorRes,
                    title = StringResource(R.string.mode_park_and_ride),
                    iconUrl = icon,
                    name = brand.name ?: name,
                    address = address,
                    distance = distance,
                    operatorLabel = name,
                    infoBlock = infoBlock
                )
            } else {
                DetailViewInfo(
                    brandIcon = iconRes,
                    brandColor = colorRes,
                    title = StringResource(R.string.mode_park_and_ride),
                    iconUrl = icon,
                    name = name,
                    address = address,
                    distance = distance,
                    operatorLabel = description,
                    infoBlock = infoBlock
                )
            }
        }

    /**
     * The list is rebuilt on every access, with rows in the order total capacity, free stands,
     * reduced-mobility (PRM) capacity, then free PRM stands. For example, capacity 120,
     * isAvailable true, availableParks 0 and capacityPRM -1 give two rows, and the second is red.
     */
    private val infoBlock: List<DetailViewInfo.InfoBlock.Default>
        get() = mutableListOf<DetailViewInfo.InfoBlock.Default>().apply {
            // A value of -1 marks the capacity as unknown, so the row is left out.
            if (capacity != -1) {
                add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.capacity),
                        StringResource(com.calberio.pribevio.R.plurals.around_me_capacity, capacity)
                    )
                )
            }

            // isAvailable defaults to false, so items built without it show no live count. The
            // count is red at zero and green otherwise.
            if (isAvailable) {
                add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.proximity_detail_bikesharingstation_title_stands),
                        StringResource(com.calberio.pribevio.R.plurals.around_me_capacity_stand, availableParks),
                        ColorResource(
                            if (availableParks == 0) com.calberio.design.R.color.real_time_red
                            else com.calberio.design.R.color.real_time_green,
                        )
                    )
                )
            }

            // The PRM rows depend only on capacityPRM and not on isAvailable, so the free PRM
            // count appears even when isAvailable is false.
            if (capacityPRM != -1) {
                add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.capacity_prm),
                        StringResource(com.calberio.pribevio.R.plurals.around_me_capacity, capacityPRM)
                    )
                )
                add(
                    DetailViewInfo.InfoBlock.Default(
                        StringResource(R.string.proximity_detail_prm_available_stands_title),
                        StringResource(com.calberio.pribevio.R.plurals.around_me_capacity_stand, availableParksPRM),
                        ColorResource(
                            if (availableParksPRM == 0) com.calberio.design.R.color.real_time_red
                            else com.calberio.design.R.color.real_time_green,
                        )
                    )
                )
            }
        }

    override fun isTheSameAs(newItem: ListItem): Boolean {
        // Matching uses id alone, so an item whose other fields change is still treated as the
        // same entry.
        return newItem is ParkAndRide && id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        // Data-class equality compares every constructor property, including the mutable
        // fetchedMoreInfo flag. Getters declared in the body take no part in the comparison.
        return newItem is ParkAndRide && this == newItem
    }
}
