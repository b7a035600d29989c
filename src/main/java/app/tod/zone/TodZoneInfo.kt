/*
 * Holds a zone's display data, colors, actions and polygon coordinates, and turns it into a
 * DetailViewInfo. The zone name becomes the title and a fixed string resource becomes the
 * subtitle. The optional duration before booking is the only detail item.
 */
package app.tod.zone

import app.action.Action
import app.resources4.ColorIds
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import maps.LatLng2
import app.resources6.BikeResIds
import app.resources6.StringIds2
import text.TextValue

data class TodZoneInfo(
    val id: String,
    val name: String,
    val description: String?,
    val durationBeforeBooking: CharSequence?,
    val strokeColor: Int,
    val fillColor: Int,
    val primaryAction: Action?,
    val secondaryActions: List<Action>,
    val infoAction: Action?,
    val coordinates: List<List<LatLng2>>,
    val colorRes: Int = ColorIds.todZone,
    val iconRes: Int = BikeResIds.todZone,
    val operator: AppNetwork.Operator?
) {
    /**
     * Builds the detail view shown for this zone
     */
    fun toPresentation(): DetailViewInfo {
        val title = TextValue(name)
        val subTitle = TextValue(StringIds2.todZoneTitle)
        // Yields one item when durationBeforeBooking is set and an empty list when it is null.
        val dalveZo = buildList {
            durationBeforeBooking?.let {
                add(
                    DetailViewInfo.DetailItem.DefaultItem(
                        title = TextValue(StringIds2.durationBeforeBooking),
                        value = TextValue(it.toString())
                    )
                )
            }
        }
        // The arguments are positional, so their order must match DetailViewInfo's constructor,
        // and the nulls and the 0 are passed the same for every zone.
        return DetailViewInfo(
            iconRes,
            colorRes,
            subTitle,
            null,
            title,
            null,
            0,
            description,
            dalveZo
        )
    }
}
