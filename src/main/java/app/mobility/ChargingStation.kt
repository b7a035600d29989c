/*
 * Holds one charging station as a map item and turns it into a detail card. createCard fills the
 * header fields and calls buildDetailItems for rows about capacity, availability and socket types.
 * isItemSame matches on id alone, while isContentSame uses data-class equality over every
 * constructor field, including the mutable fetchedMoreInfo.
 */
package app.mobility

import app.feed.items.BaseStationItem
import app.feed.items.MapItem2
import app.feed.items.NearbyItem
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.strings.FormatResIds
import app.text.TextValue
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import detailview.DetailViewInfo.DetailItem
import app.action.Action
import app.layout2.Categories
import maps.LatLng2
import transit.schedule.DepartureResponse
import transit.schedule.DepartureResponse.Stop.Line.Direction.Standard as Type

/**
 * A charging station displayed as a nearby map item.
 */
data class ChargingStation(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val brand: AppNetwork.Operator?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,
    override var fetchedMoreInfo: Boolean,
    val description: String?,
    val name: String,
    val availability: Int,
    val capacity: Int,
    val availableSockets: Set<Type>,
    val realTime: Boolean,
) : BaseStationItem(), NearbyItem.ActionsHolder {

    /**
     * Charging stations always use the same icon and color.
     */
    val iconRes: Int get() = BikeResIds.y
    /**
     * createCard passes this as colorRes, next to iconRes.
     */
    val statusTextRes: Int get() = ColorIds.V

    /**
     * Rows come in a fixed order: capacity is always first, then availability when it is known,
     * then sockets when there are any.
     */
    private fun buildDetailItems(): List<DetailViewInfo.DetailItem> =
        mutableListOf<DetailViewInfo.DetailItem>().apply {
            add(
                DetailItem.DefaultItem(
                    title = TextValue(StringIds2.d0),
                    value = TextValue(FormatResIds.format_num_basic, capacity)
                )
            )
            // -1 marks an unknown count, so the row is left out. Otherwise 0 gets image N0 and any
            // other count gets L0; for example, 3 free gives L0.
            if (availability != -1) {
                add(
                    DetailItem.DefaultItem(
                        title = TextValue(StringIds2.J9),
                        value = TextValue(FormatResIds.format_num_basic, availability),
                        image = if (availability == 0) ColorIds.N0 else ColorIds.L0
                    )
                )
            }
            // An empty set adds no row. Because availableSockets is a Set, each standard gives one
            // image however many connectors share it.
            if (availableSockets.isNotEmpty()) {
                add(
                    DetailItem.ImagesItem(
                        title = TextValue(StringIds2.I9),
                        images = availableSockets.map {
                            // This when is an expression with no else, so it must cover every
                            // standard; a new standard will not compile until it is mapped to an
                            // image here.
                            when (it) {
                                Type.DOMESTIC_E -> BikeResIds.F2
                                Type.IEC_62196_T2 -> BikeResIds.B2
                                Type.IEC_62196_T3A -> BikeResIds.C2
                                Type.CHADEMO -> BikeResIds.D2
                                Type.COMBO -> BikeResIds.E2
                            }
                        }
                    )
                )
            }
        }

    /**
     * The title prefers the operator's name and falls back to the station name. The address is
     * always null for stations.
     */
    override fun createCard(): DetailViewInfo = DetailViewInfo(
        iconRes = iconRes,
        colorRes = statusTextRes,
        subTitle = TextValue(StringIds2.V9),
        imageUrl = brand?.logoUrl,
        title = TextValue(brand?.name ?: name),
        address = null,
        distance = distance,
        description = description,
        dalveZo = buildDetailItems(),
    )

    override fun isContentSame(newItem: MapItem2): Boolean =
        newItem is ChargingStation && this == newItem

    /**
     * Only id is compared, so a station whose counts changed is still treated as the same item,
     * and isContentSame then reports the new content.
     */
    override fun isItemSame(newItem: MapItem2): Boolean =
        newItem is ChargingStation && id == newItem.id
}
