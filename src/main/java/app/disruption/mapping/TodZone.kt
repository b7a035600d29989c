package app.disruption.mapping

import app.action.Action
import app.layout2.Categories.Category
import app.feed.items.BrandedItem
import app.feed.items.MapItem
import app.feed.items.NearbyItem
import app.feed.items.Shape
import app.feed.items.ShapedItem
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.text.UiText
import com.calberio.model.core.data.network.AppNetwork.Operator
import detailview.DetailViewInfo
import maps.LatLng

/**
 * Map item for an on-demand transport zone. As a data class, its equality and hash cover every
 * constructor property, including the defaulted resource ids and the mutable fetchedMoreInfo.
 */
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
    val categories: List<Category>,
    override val brand: Operator?,
    val shapes: List<Shape>,
    val colorRes: Int = ColorIds.todZone,
    val iconRes: Int = BikeResIds.todZoneIcon,
    override val distance: Int,
    override val latLng: LatLng,
    var fetchedMoreInfo: Boolean,
) : ShapedItem(), BrandedItem.HasOperator, NearbyItem.ActionsHolder {

    override fun categories(): List<Category> = categories

    override fun shapes(): List<Shape> = shapes

    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes = iconRes,
            colorRes = colorRes,
            categoryTitle = UiText(StringIds2.todZoneTitle),
            operatorThumbnail = brand?.logoUrl,
            title = UiText(name),
            badge = null,
            distance = 0,
            description = description,
            details = buildList {
                // The booking notice is added only when a duration before booking is present.
                // Otherwise the card has no details.
                if (durationBeforeBooking != null) {
                    val bookingNoticeTitle = UiText(StringIds2.bookingNoticeTitle)
                    val mapDetailItem = DetailViewInfo.DetailItem.DefaultItem(
                        title = bookingNoticeTitle,
                        subtitle = UiText(durationBeforeBooking.toString())
                    )
                    add(mapDetailItem)
                }
            }
        )
    }

    /**
     * isSameItem requires full equality, so any field change makes it a different item.
     * isSameContent matches on id alone.
     */
    override fun isSameItem(newItem: MapItem): Boolean {
        return newItem is TodZone && this == newItem
    }

    override fun isSameContent(newItem: MapItem): Boolean {
        return newItem is TodZone && newItem.id == this.id
    }
}
