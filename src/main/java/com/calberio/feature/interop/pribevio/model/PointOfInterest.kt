/*
 * Models a nearby point of interest as a list and map item and turns its fields into a detail
 * view. The sub-category's id sets the icon, colour, whether the name shows on the map and how the
 * address is formatted. The optional station, lines and sites texts become info blocks. List
 * diffing matches items by id and compares their content by full data equality.
 */
package com.calberio.feature.interop.pribevio.model

import com.calberio.core.R
import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getIconRes
import com.calberio.core.ui.DetailViewInfo
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.type.StringResource

data class PointOfInterest(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    override val name: String,
    val category: Place.PointOfInterest.Category,
    val subCategory: Place.PointOfInterest.Category,
    val city: String?,
    val address: String?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override val isAFavorite: Boolean = false,
    val mapFile: Place.PointOfInterest.MapFile? = null,
    val olympicSports: List<Place.PointOfInterest.Sport> = emptyList(),
    val paralympicSports: List<Place.PointOfInterest.Sport> = emptyList(),
    val joSites: String? = null,
    val lines: String? = null,
    val station: String? = null,
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.HasPoi, ProximityItem.Favorite {
    /**
     * Evaluated once at construction rather than on each read; this works because poi only reads
     * subCategory, which the constructor has already set.
     */
    override val showNameOnMap: Boolean =
        poi == PointOfInterestSubCategory.JO2024_SITE

    override val poi: PointOfInterestSubCategory get() = subCategory.id
    override val iconRes: Int get() = poi.getIconRes()
    override val colorRes: Int get() = poi.getColorRes()
    /**
     * Being a getter, this builds a new DetailViewInfo on every access; the title falls back to
     * the generic places string when the sub-category has no label.
     */
    override val detailInfo get() = DetailViewInfo(
        iconRes = iconRes,
        colorRes = colorRes,
        title = subCategory.label?.let { StringResource(it) } ?: StringResource(R.string.poi_places),
        iconUrl = brand?.logoUrl,
        name = name,
        address = getAddress(this),
        distance = distance,
        description = description,
        infoBlock = getInfoBlock()
    )

    /**
     * Blocks are added in a fixed order (station, lines, sites) and each null field is skipped, so
     * a point with none of them yields an empty list.
     */
    private fun getInfoBlock(): List<DetailViewInfo.InfoBlock.Default> {
        val infoBlock = mutableListOf<DetailViewInfo.InfoBlock.Default>()

        station?.let { station ->
            infoBlock.add(
                DetailViewInfo.InfoBlock.Default(
                    title = StringResource(R.string.point_of_interest_stations),
                    description = StringResource(station)
                )
            )
        }

        lines?.let { lines ->
            infoBlock.add(
                DetailViewInfo.InfoBlock.Default(
                    title = StringResource(R.string.point_of_interest_lines),
                    description = StringResource(lines)
                )
            )
        }

        joSites?.let { joSites ->
            infoBlock.add(
                DetailViewInfo.InfoBlock.Default(
                    title = StringResource(R.string.point_of_interest_jo_sites),
                    description = StringResource(joSites)
                )
            )
        }

        return infoBlock
    }

    override fun isTheSameAs(newItem: ListItem): Boolean {
        return newItem is PointOfInterest && id == newItem.id
    }

    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        // Relies on data-class equals, so a difference in any constructor property, including the
        // mutable fetchedMoreInfo flag, counts as changed content.
        return newItem is PointOfInterest && this == newItem
    }
}

/**
 * Sites get no address. Park-and-ride and bike parks join only the non-null parts with ", ", so
 * address "1 Rue X" with a null city gives "1 Rue X". Every other sub-category joins both with a
 * space, using "" for null, so a null address with city "Paris" gives " Paris".
 */
private fun getAddress(poi: PointOfInterest): String? {
    return when (poi.subCategory.id) {
        PointOfInterestSubCategory.JO2024_SITE -> null
        PointOfInterestSubCategory.JO2024_PARKANDRIDE,
        PointOfInterestSubCategory.JO2024_BIKEPARK -> listOfNotNull(poi.address, poi.city).joinToString(", ")
        else -> "${poi.address ?: ""} ${poi.city ?: ""}"
    }
}
