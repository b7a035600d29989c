/*
 * Defines the disruption map item, which builds its detail card and answers the identity and
 * content checks used when list items are compared. Identity is the id alone. Content equality
 * compares every constructor property through a hand-written equals and hashCode, and toString
 * lists the same properties. The icon and color come from fixed disruption resources, not from the
 * item's data.
 */
package app.disruption.mapping

import app.action.Action
import app.layout2.Categories.Category
import app.feed.items.MapItem2
import app.feed.items.NearbyItem
import app.feed.items.Shape
import app.feed.items.ShapedItem
import app.resources.DisruptionColors
import app.resources.DisruptionIcons
import app.resources.DisruptionStrings
import app.text.TextValue as UiText
import com.calberio.model.core.data.network.AppNetwork.Operator
import detailview.DetailViewInfo
import maps.LatLng

/**
 * This is not a data class, so a new constructor property must be added by hand to equals,
 * hashCode and toString. fetchedMoreInfo is mutable but is still part of equals and hashCode, so
 * changing it changes both results.
 */
class DisruptionPlace(
    override val id: String,
    val title: String,
    val description: String?,
    val duration: String?,
    override val shapes: List<Shape>,
    val fillColor: Int,
    val strokeColor: Int,
    override val distance: Int,
    var fetchedMoreInfo: Boolean,
    override val latLng: LatLng,
    override val infoAction: Action?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val categories: List<Category>,
    val brand: Operator?,
) : ShapedItem(), NearbyItem.ActionsHolder {
    /**
     * These two are set in the class body, not in the constructor, so they are the same for every
     * instance and take no part in equality.
     */
    val colorRes = DisruptionColors.disruption
    val iconRes = DisruptionIcons.disruption

    /**
     * Exposes brand as the operator. toDisruptionPlace always passes null for it.
     */
    override val operator: Operator?
        get() = brand

    /**
     * The card always uses the disruption icon and color and has no operator thumbnail or details.
     * The duration value is shown in the address line.
     */
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes = DisruptionIcons.disruption,
            colorRes = DisruptionColors.disruption,
            subTitle = UiText(DisruptionStrings.disruptionTitle),
            imageUrl = null,
            title = UiText(title),
            address = duration,
            distance = distance,
            description = description,
            dalveZo = emptyList()
        )
    }

    /**
     * Two entries are the same item when both are DisruptionPlace with equal ids. A change to any
     * other field is then reported through areContentsTheSame.
     */
    override fun areItemsTheSame(newItem: MapItem2): Boolean =
        newItem is DisruptionPlace && newItem.id == id

    /**
     * Uses equals, so a change in any of the fifteen constructor properties, fetchedMoreInfo
     * included, reports different content.
     */
    override fun areContentsTheSame(newItem: MapItem2): Boolean =
        newItem is DisruptionPlace && newItem == this

    override fun toString(): String {
        return "DisruptionPlace(id=$id, title=$title, description=$description, duration=$duration, shapes=$shapes, fillColor=$fillColor, strokeColor=$strokeColor, distance=$distance, fetchedMoreInfo=$fetchedMoreInfo, latLng=$latLng, infoAction=$infoAction, primaryAction=$primaryAction, secondaryActions=$secondaryActions, categories=$categories, brand=$brand)"
    }

    /**
     * After the reference check, properties are compared in declaration order, and the first
     * mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisruptionPlace) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (duration != other.duration) return false
        if (shapes != other.shapes) return false
        if (fillColor != other.fillColor) return false
        if (strokeColor != other.strokeColor) return false
        if (distance != other.distance) return false
        if (fetchedMoreInfo != other.fetchedMoreInfo) return false
        if (latLng != other.latLng) return false
        if (infoAction != other.infoAction) return false
        if (primaryAction != other.primaryAction) return false
        if (secondaryActions != other.secondaryActions) return false
        if (categories != other.categories) return false
        if (brand != other.brand) return false

        return true
    }

    /**
     * Combines the same fifteen properties as equals with the multiply-by-31 step and uses 0 for
     * null, so equal items always hash alike. Int fields are added directly: a running result r
     * with distance 5 becomes 31 * r + 5.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + shapes.hashCode()
        result = 31 * result + fillColor
        result = 31 * result + strokeColor
        result = 31 * result + distance
        result = 31 * result + fetchedMoreInfo.hashCode()
        result = 31 * result + latLng.hashCode()
        result = 31 * result + (infoAction?.hashCode() ?: 0)
        result = 31 * result + (primaryAction?.hashCode() ?: 0)
        result = 31 * result + secondaryActions.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + (brand?.hashCode() ?: 0)
        return result
    }

}
