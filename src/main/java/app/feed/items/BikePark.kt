/*
 * Models a bike parking location as a station item for the map feed and turns it into a detail
 * card. createCard takes its icon from getIconResId and its color from getCargoText, both resolved
 * for the bike-park mode, and adds the brand logo, name, description and distance. isItemSame
 * matches items by id only, while isContentSame uses data-class equality over every constructor
 * field, so a list diff can pair items first and then decide whether one changed.
 */
package app.feed.items

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.calberio.model.core.data.network.AppNetwork.Operator
import app.action.Action
import app.layout2.Categories
import app.line3.TransportMode
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.text.TextValue
import detailview.DetailViewInfo
import maps.LatLng2

/**
 * Data-class equality and copy include the mutable fetchedMoreInfo flag, so changing it makes
 * isContentSame return false against an otherwise identical item.
 */
data class BikePark(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val primaryAction: Action? = null,
    override val secondaryActions: List<Action> = emptyList(),
    override val infoAction: Action? = null,
    override val brand: Operator? = null,
    override val categories: List<Categories.Category> = emptyList(),
    override var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val name: String,
    val capacity: Int,
    val cargoCapacity: Int,
    val information: List<BikeParkInformation>,
    val services: List<ProximityService>,
    override val mode: TransportMode = TransportMode.BIKEPARK,
    val exploitant: Operator?,
) : BaseStationItem(), BaseStationItem.StationItem, MapItem.HasMode {

    @ColorInt
    fun getCargoText(): Int = getModeColor(TransportMode.BIKEPARK, ColorIds.bikePark)


    /**
     * Uses the drawable from getModeColorRes when it returns one; when it returns null, the
     * bike-park icon is used instead.
     */
    @DrawableRes
    fun getIconResId(): Int =
        getModeColorRes(TransportMode.BIKEPARK) ?: BikeResIds.bikeParkIcon


    /**
     * The address is always null and no extra detail rows are passed; imageUrl is null when there
     * is no brand.
     */
    override fun createCard(): DetailViewInfo =
        DetailViewInfo(
            iconRes = getIconResId(),
            colorRes = getCargoText(),
            imageUrl = brand?.logoUrl,
            title = TextValue(name),
            subTitle = TextValue(StringIds2.bikeParkLabel),
            address = null,
            distance = distance,
            description = description,
            dalveZo = emptyList()
        )

    override fun isContentSame(newItem: MapItem2): Boolean {
        return newItem is BikePark && this == newItem
    }

    override fun isItemSame(newItem: MapItem2): Boolean {
        return newItem is BikePark && id == newItem.id
    }
}
