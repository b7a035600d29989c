/*
 * Deprecated proximity list item for a stop whose lines are grouped. Its icon, colour and label
 * come from the transport mode, falling back to bus assets. List diffing checks the id first and
 * then full data-class equality. The item also builds a detail-view summary and a short list of
 * lines.
 */
package com.calberio.feature.interop.pribevio.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.core.R
import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.data.transport.getModeName
import com.calberio.core.ui.DetailViewInfo
import com.calberio.core.util.getModeIconUrl
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource

@Deprecated("Should use StopPointWithSchedules")
data class ClusteredLineStopPoint(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,
    override val mode: Modes,
    override val modeImageName: String?,
    override val brand: AppNetwork.Operator?,
    val name: String,
    val data: List<LineStopPointGroup>,
    val groupedLineDepartures: List<LineDepartureGroup> = listOf(),
) : ProximityItem(), ProximityItem.Actions, AroundMeItem.Modded {
    /**
     * Modes without a drawable get the bus icon, so an item never lacks an icon.
     */
    @DrawableRes
    override fun getIconRes(): Int =
        mode.getDrawable()
            ?: R.drawable.ic_mode_bus

    /**
     * Black is passed as the colour used when the mode has none.
     */
    @ColorRes
    override fun getColorRes(): Int =
        mode.getColorRes(com.calberio.design.R.color.black)

    /**
     * Matching only on id lets the list keep the same row when departures or fetchedMoreInfo
     * change, and hasTheSameContentAs then catches those content changes.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean {
        return (newItem is ClusteredLineStopPoint) && (id == newItem.id)
    }

    override fun hasTheSameContentAs(newItem: ListItem): Boolean {
        return (newItem is ClusteredLineStopPoint) && (this == newItem)
    }

    override fun getDetailInfo(): DetailViewInfo {
        // Mode icon from the bucket first, operator logo as fallback
        val imageUrl: String? = modeImageName?.let { getModeIconUrl(it) } ?: brand?.logoUrl
        // The arguments are positional. A mode without a name falls back to the bus label.
        return DetailViewInfo(
            getIconRes(),
            getColorRes(),
            StringResource(mode.getModeName() ?: R.string.mode_bus),
            imageUrl,
            name,
            null,
            distance,
            description,
            emptyList(),
        )
    }

    val filteredLines: List<Transport>
        get() {
            // The list is capped at five lines, plus a marker for the rest. With 7 groups this
            // gives 5 lines and MoreLine, 6 entries; with 5 groups it gives 5 entries and no
            // marker.
            val transports = data.map { it.line }.take(5).toMutableList()
            if (data.map { it.line }.size > 5) {
                transports.add(Transport.MoreLine())
            }
            return transports.toList()
        }
}
