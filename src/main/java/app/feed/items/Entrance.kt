/*
 * Entrance is a map item with a shape, a brand and transit lines, and it can build its own detail
 * card. The card shows the entrance icon, the value from ColorIds.entranceColor, the brand logo,
 * the name, the distance and the description. Two equality checks let a diffing list match entries
 * by id and find changed contents.
 */
package app.feed.items

import app.action.Action
import app.line3.Line
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.util3.EmptyLists
import app.layout2.Categories.Category
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import app.actions.ActionsList
import maps.LatLng
import text.TextValue

/**
 * Equality is generated from every constructor property, including the mutable fetchedMoreInfo
 * flag and the shape and color fields.
 */
data class Entrance(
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
    val imageName: String?,
    val lines: List<Line>?,
    override val shapes: List<Shape>,
    val strokeColor: Int,
    val fillColor: Int
) : ShapedItem(),
    NearbyItem.ActionsHolder {

    /**
     * Exposes brand as the operator, so both always return the same value.
     */
    override val operator: AppNetwork.Operator? get() = brand

    /**
     * Takes its value from ColorIds.entranceColor, and createCard passes it as the card's second
     * argument.
     */
    val markerSize get() = ColorIds.entranceColor
    val iconRes get() = DrawableIds.entranceIcon

    /**
     * Leaves the third and sixth card arguments null, and the last argument is an empty list.
     */
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes, markerSize, null, brand?.logoUrl,
            TextValue(name),
            null, distance, description, EmptyLists.empty())
    }

    /**
     * Uses data class equality, so a change to fetchedMoreInfo alone makes the contents differ.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean =
        newItem is Entrance && this == newItem

    /**
     * Compares only ids, so two entrances with the same id count as the same item even if other
     * fields differ.
     */
    override fun areItemsTheSame(newItem: MapItem2): Boolean =
        newItem is Entrance && id == newItem.id
}
