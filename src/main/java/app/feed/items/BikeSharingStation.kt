/*
 * Models a bike-sharing station with its stand and bike counts, and builds its detail card.
 * createCard takes the icon from getLabelRes, the color from getIconResId and the extra rows from
 * getExtraItems. Whether the card has a brand changes both the title and the address. isItemSame
 * matches by id, and isContentSame by full data-class equality.
 */
package app.feed.items

import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import com.calberio.model.core.data.network.AppNetwork.Operator
import app.action.Action
import app.layout2.Categories
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.text.TextValue
import detailview.DetailViewInfo
import maps.LatLng2

/**
 * The mutable fetchedMoreInfo flag is part of data-class equality, so changing it makes
 * isContentSame report a change.
 */
data class BikeSharingStation(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val brand: Operator?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,
    override var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val isAFavorite: Boolean,
    val name: String,
    val capacity: Int,
    val stands: Int,
    val bikes: Int,
    val eBikes: Int,
    val mechanicalBikes: Int,
    val status: String,
    val fare: String?,
) : BaseStationItem(), BaseStationItem.StationItem {

    companion object {}

    /**
     * Returns a color id, not a drawable, and createCard passes it as colorRes.
     */
    @ColorInt
    fun getIconResId():Int = ColorIds.bikeSharing

    fun isFavorite(): Boolean = isAFavorite


    fun getLabelRes() = BikeResIds.bikeSharingIcon

    /**
     * Returns no rows, so the card built here never has extra detail items.
     */
    @VisibleForTesting
    fun getExtraItems(): List<DetailViewInfo.DetailItem.DefaultItem> = emptyList()

    /**
     * `let` is called without a safe call, so the title block always runs. With a brand named X,
     * the title is X and the address is the station name. With a brand whose name is null, both
     * the title and the address are the station name. With no brand, the title is the station name
     * and the address is null.
     */
    override fun createCard(): DetailViewInfo =
        DetailViewInfo(
            imageUrl = brand?.logoUrl,
            iconRes = getLabelRes(),
            colorRes = getIconResId(),
            title = brand?.name.let { TextValue(it ?: name) },
            subTitle = TextValue(StringIds2.bikeSharingLabel),
            distance = distance,
            // The station name only appears separately when the operator name is used as title
            address = brand?.let { name },
            description = description,
            dalveZo = getExtraItems()
        )

    override fun isContentSame(newItem: MapItem2): Boolean {
        return newItem is BikeSharingStation && this == newItem
    }

    override fun isItemSame(newItem: MapItem2): Boolean {
        return newItem is BikeSharingStation && id == newItem.id
    }
}
