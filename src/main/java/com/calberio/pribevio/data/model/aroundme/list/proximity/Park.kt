/*
 * Represents a parking facility near the user as a proximity list item, with a fixed park icon,
 * color and mode label. detailInfo builds the detail view from the brand, address, distance and
 * description, plus info rows that getInfoBlock derives from capacity, availability and price.
 * isTheSameAs and hasTheSameContentAs let the list match items by id and then check whether their
 * contents changed.
 */
package com.calberio.pribevio.data.model.aroundme.list.proximity

import com.calberio.core.R
import com.calberio.core.ui.DetailViewInfo
import com.calberio.feature.interop.pribevio.model.ListItem
import com.calberio.feature.interop.pribevio.model.ProximityItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.type.ColorResource
import com.calberio.model.core.data.type.StringResource

/**
 * Because this is a data class, equality covers every constructor property, including the mutable
 * fetchedMoreInfo flag. Capacity counts use -1 for unknown values; getInfoBlock checks for this to
 * hide rows.
 */
data class Park(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action? = null,
    override val secondaryActions: List<Action> = emptyList(),
    override val infoAction: Action? = null,
    override val brand: AppNetwork.Operator? = null,
    override val categories: List<ProximityFilters.Category> = emptyList(),
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,
    val name: String,
    val address: String? = null,
    val priceInfo: String? = null,
    val capacity: Int,// Nombre total (-1 => non renseigné)
    val capacityPRM: Int, //Nombre d'emplacements réservés aux PRM (-1 => non renseigné)
    val isAvailable: Boolean = false,
    val availableParks: Int, // Nombre d'emplacements disponibles
    val availableParksPRM: Int, //	Nombre d'emplacements disponibles pour les PRM
) : ProximityItem(), ProximityItem.Actions {
    override val iconRes: Int
        get() = R.drawable.ic_mode_park
    override val colorRes: Int
        get() = com.calberio.design.R.color.mode_park
    override val detailInfo: DetailViewInfo
        get() {
            val brandLogoUrl = brand?.logoUrl
            // When an operator is known, the title shows the brand name, so the park's own name
            // moves into the description slot. For example, a park with brand name B and park name
            // P shows title B and description P; without a brand, it shows title P and its
            // description.
            val desc = if (brand != null) name else description
            val listInfoBlock = getInfoBlock()

            // The brand name takes the place of the park name when an operator is known
            return DetailViewInfo(
                this.iconRes,
                this.colorRes,
                StringResource(R.string.mode_park),
                brandLogoUrl,
                brand?.name ?: name,
                this.address,
                this.distance,
                desc,
                listInfoBlock
            )
        }

    /**
     * Matches by id alone, so an updated Park with new availability counts still identifies as the
     * same item.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean {
        return newItem is Park && this.id == newItem.id
    }

    /**
     * Uses data class equality, so any property difference counts as a content change. This
     * includes availableParks or fetchedMoreInfo.
     */
    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        return newItem is Park && this == newItem
    }

    /**
     * Rows appear in a fixed order: capacity, available stands, PRM capacity with PRM available
     * stands, then price. If no data is present, the list is empty.
     */
    private fun getInfoBlock(): List<DetailViewInfo.InfoBlock.Default> {
        val listData = mutableListOf<DetailViewInfo.InfoBlock.Default>()
        if (capacity != -1) {
            listData.add(
                DetailViewInfo.InfoBlock.Default(
                    title = StringResource(R.string.capacity),
                    data = StringResource(
                        com.calberio.pribevio.R.plurals.around_me_capacity,
                        capacity,
                    )
                )
            )
        }
        // The stand row appears only when isAvailable is true. Its value turns red at exactly 0
        // free places and green otherwise, so 5 free places shows green.
        if (isAvailable) {
            listData.add(
                DetailViewInfo.InfoBlock.Default(
                title = StringResource(R.string.proximity_detail_bikesharingstation_title_stands),
                data = StringResource(
                    com.calberio.pribevio.R.plurals.around_me_capacity_stand,
                    availableParks
                ),
                dataColor = ColorResource(
                    if (availableParks == 0) com.calberio.design.R.color.real_time_red else com.calberio.design.R.color.real_time_green
                )
            )
            )
        }
        // A known PRM capacity adds two rows together: the total and the available count. The
        // available count uses the same red-at-zero coloring.
        if (capacityPRM != -1) {
            listData.add(
                DetailViewInfo.InfoBlock.Default(
                title = StringResource(R.string.capacity_prm),
                data = StringResource(
                    com.calberio.pribevio.R.plurals.around_me_capacity,
                    capacityPRM
                )
            ))
            listData.add(
                DetailViewInfo.InfoBlock.Default(
                    title = StringResource(R.string.proximity_detail_prm_available_stands_title),
                    data = StringResource(
                        com.calberio.pribevio.R.plurals.around_me_capacity_stand,
                        availableParksPRM
                    ),
                    dataColor = ColorResource(
                        if (availableParksPRM == 0) com.calberio.design.R.color.real_time_red else com.calberio.design.R.color.real_time_green
                    )
                )
            )
        }
        // The price text is shown as given and is always green.
        priceInfo?.let {
            listData.add(
                DetailViewInfo.InfoBlock.Default(
                title = StringResource(R.string.priceinfo),
                data = StringResource(it),
                dataColor = ColorResource(com.calberio.design.R.color.real_time_green)
            ))
        }

        return listData
    }
}
