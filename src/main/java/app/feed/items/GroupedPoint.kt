/*
 * GroupedPoint is a nearby item that groups transport modes and lines under one name and brand,
 * with an optional link. Its badge color and icon come from the first entry in modes, with fixed
 * defaults when there is none. createCard turns these fields into a detail card. The two equality
 * checks let a diffing list match points by id and find changed contents.
 */
package app.feed.items

import app.action.Action
import app.line3.TransportMode
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.util3.EmptyLists
import app.layout2.Categories.Category
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import transit.schedule.DepartureResponse.LinkDomain
import app.actions.ActionsList
import maps.LatLng
import text.TextValue

/**
 * link defaults to null and takes part in generated equality like every other constructor
 * property.
 */
data class GroupedPoint(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val primaryAction: Action?,
    override val secondaryActions: ActionsList<Action>,
    override val infoAction: Action?,
    override val categories: List<Category>,
    var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val brand: AppNetwork.Operator?,
    val name: String,
    val modes: ActionsList<TransportMode>,
    val lines: ActionsList<ListItem.Line>,
    val link: LinkDomain? = null
) : NearbyItem(),
    NearbyItem.ActionsHolder {

    /**
     * Returns brand directly, so the operator and the brand can never disagree.
     */
    override val operator: AppNetwork.Operator? get() = brand

    /**
     * Passes the first mode, or null when modes is empty, to getModeColor with
     * ColorIds.defaultModeColor as the fallback color.
     */
    val badgeSize get() = getModeColor(modes.firstOrNull(), ColorIds.defaultModeColor)

    // Falls back to a generic icon when the mode has none
    val iconRes get() = modes.firstOrNull().getModeColorRes() ?: BikeResIds.defaultModeIcon

    /**
     * Builds the same card layout as the other nearby items, with badgeSize as the color and the
     * brand logo URL taken from brand when it is present.
     */
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes, badgeSize, null, brand?.logoUrl,
            TextValue(name),
            null, distance, description, EmptyLists.empty())
    }

    /**
     * Data class equality covers fetchedMoreInfo, modes, lines and link, so any change to one of
     * them marks the contents as changed.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean =
        newItem is GroupedPoint && this == newItem

    /**
     * Only the id decides identity, regardless of the other fields.
     */
    override fun areItemsTheSame(newItem: MapItem2): Boolean =
        newItem is GroupedPoint && id == newItem.id
}
