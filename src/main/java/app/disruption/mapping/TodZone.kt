/*
 * Defines the TodZone map item as a data class, so its generated equality covers every constructor
 * property. That includes the defaulted colorRes and iconRes and the mutable fetchedMoreInfo. Its
 * card shows the brand's logo when there is one, and it adds a booking-notice row only when a lead
 * time is present.
 */
package app.disruption.mapping

import app.action.Action
import app.layout2.Categories.Category
import app.feed.items.MapItem2
import app.feed.items.NearbyItem
import app.feed.items.Shape
import app.feed.items.ShapedItem
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.text.TextValue as UiText
import com.calberio.model.core.data.network.AppNetwork.Operator
import detailview.DetailViewInfo
import maps.LatLng

data class TodZone(
    override val id: String,
    val name: String,
    val description: String?,
    val durationBeforeBooking: CharSequence?,
    val strokeColor: Int,
    val fillColor: Int,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Category>,
    val brand: Operator?,
    override val shapes: List<Shape>,
    val colorRes: Int = ColorIds.todZone,
    val iconRes: Int = BikeResIds.todZoneIcon,
    override val distance: Int,
    override val latLng: LatLng,
    var fetchedMoreInfo: Boolean,
) : ShapedItem(), NearbyItem.ActionsHolder {

    override val operator: Operator?
        get() = brand

    /**
     * The card always shows distance 0 and a null address, whatever the item holds.
     */
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes = iconRes,
            colorRes = colorRes,
            subTitle = UiText(StringIds2.todZoneTitle),
            imageUrl = brand?.logoUrl,
            title = UiText(name),
            address = null,
            distance = 0,
            description = description,
            dalveZo = buildList {
                // With a null durationBeforeBooking the details list stays empty. Otherwise it
                // holds one row with the booking-notice title and the duration's text.
                if (durationBeforeBooking != null) {
                    val bookingNoticeTitle = UiText(StringIds2.bookingNoticeTitle)
                    val mapDetailItem = DetailViewInfo.DetailItem.DefaultItem(
                        title = bookingNoticeTitle,
                        value = UiText(durationBeforeBooking.toString())
                    )
                    add(mapDetailItem)
                }
            }
        )
    }

    /**
     * areItemsTheSame requires full equality, so any field change makes it a different item.
     * areContentsTheSame matches on id alone.
     */
    override fun areItemsTheSame(newItem: MapItem2): Boolean {
        return newItem is TodZone && this == newItem
    }

    override fun areContentsTheSame(newItem: MapItem2): Boolean {
        return newItem is TodZone && newItem.id == this.id
    }
}
