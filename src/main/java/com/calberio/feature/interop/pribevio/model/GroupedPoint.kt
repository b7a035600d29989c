/*
 * Models a grouped transport point shown as a proximity list item, taking its icon and colour from
 * its first mode and building its detail view from name, brand logo, distance and description;
 * list diffing matches items by id and compares content with data-class equality.
 */
package com.calberio.feature.interop.pribevio.model

import com.calberio.core.R
import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getDrawable
import com.calberio.core.ui.DetailViewInfo
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import kotlinx.collections.immutable.ImmutableList

data class GroupedPoint(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: ImmutableList<Action>,
    override val infoAction: Action?,
    override val categories: List<ProximityFilters.Category>,
    override var fetchedMoreInfo: Boolean = false,
    override val description: String?,
    override val brand: AppNetwork.Operator?,
    val name: String,
    val modes: ImmutableList<Modes>,
    val lines: ImmutableList<Transport.Line>,
) : ProximityItem(), ProximityItem.Actions {

    /**
     * Only the first mode counts; the lookup falling back to null gives ic_mode_rer.
     */
    override val iconRes: Int
        get() = modes.firstOrNull().getDrawable() ?: R.drawable.ic_mode_rer

    override val colorRes: Int
        get() = modes.firstOrNull().getColorRes(com.calberio.design.R.color.black)

    override fun isTheSameAs(newItem: ListItem) = newItem is GroupedPoint && this.id == newItem.id

    /**
     * Data-class equality covers every constructor property, so flipping the mutable
     * fetchedMoreInfo alone makes the content differ.
     */
    override fun hasTheSameContentAs(newItem: ListItem) = newItem is GroupedPoint && this == newItem

    /**
     * Rebuilt on every access; brand's logoUrl is passed only when brand is non-null.
     */
    override val detailInfo: DetailViewInfo
        get() = DetailViewInfo(
            iconRes,
            colorRes,
            null,
            brand?.logoUrl,
            name,
            null,
            distance,
            description,
            emptyList()
        )
}
