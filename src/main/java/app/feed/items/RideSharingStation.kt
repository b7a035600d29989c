/*
 * Represents a ride-sharing station as a map or feed item and turns it into a DetailViewInfo card
 * with a fixed ride-sharing color, icon and subtitle plus the station's own name, address text and
 * brand logo. Item identity is decided by id alone, while content comparison relies on the
 * hand-written equals over all thirteen constructor properties. hashCode folds the same properties
 * in the same order, so equal stations hash equally. The mutable fetchedMoreInfo flag takes part
 * in both, so flipping it makes an otherwise unchanged station compare and hash differently.
 */
package app.feed.items

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng2
import app.action.Action
import app.layout2.Categories
import text.TextValue
import app.util3.EmptyLists
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import detailview.DetailViewInfo

class RideSharingStation(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override var fetchedMoreInfo: Boolean = false,
    val description: String?,
    override val brand: AppNetwork.Operator?,
    val name: String,
    val nameWithCity: String?,
    val lines: List<ListItem.Line> = EmptyLists.empty(),
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,
) : BaseStationItem(), BaseStationItem.StationItem {

    /**
     * The card's address line shows nameWithCity, and imageUrl stays null when brand is null;
     * lines and the actions are not copied into the card.
     */
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes = getFallbackIconRes(),
            colorRes = getIconRes(),
            subTitle = TextValue(StringIds2.SERVICE_DEPOSE),
            imageUrl = brand?.logoUrl,
            title = TextValue(name),
            address = nameWithCity,
            distance = distance,
            description = description,
            dalveZo = EmptyLists.empty(),
        )
    }

    /**
     * Returns the same ride-sharing color whatever the station's data; createCard passes it as
     * colorRes.
     */
    @ColorRes
    fun getIconRes(): Int {
        return ColorIds.ride_sharing
    }

    /**
     * Drawable counterpart of getIconRes, passed to the card as iconRes.
     */
    @DrawableRes
    fun getFallbackIconRes(): Int {
        return BikeResIds.ic_ride_sharing
    }

    /**
     * Two stations count as the same item when both are RideSharingStation and share an id, even
     * if distance, names or actions changed.
     */
    override fun isItemSame(newItem: MapItem2): Boolean {
        return newItem is RideSharingStation && id == newItem.id
    }

    /**
     * Delegates to equals, so a difference in any property, including fetchedMoreInfo, makes the
     * content differ.
     */
    override fun isContentSame(newItem: MapItem2): Boolean {
        return newItem is RideSharingStation && this == newItem
    }

    /**
     * After the reference shortcut, every constructor property must match; lists compare element
     * by element and in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RideSharingStation) return false

        if (id != other.id) return false
        if (distance != other.distance) return false
        if (latLng != other.latLng) return false
        if (fetchedMoreInfo != other.fetchedMoreInfo) return false
        if (description != other.description) return false
        if (brand != other.brand) return false
        if (name != other.name) return false
        if (nameWithCity != other.nameWithCity) return false
        if (lines != other.lines) return false
        if (primaryAction != other.primaryAction) return false
        if (secondaryActions != other.secondaryActions) return false
        if (infoAction != other.infoAction) return false
        if (categories != other.categories) return false

        return true
    }

    /**
     * Null nullable fields add 0; for example, an id hash of 1 followed by distance 5 gives 31*1+5
     * = 36 before latLng is mixed in, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + distance
        result = 31 * result + latLng.hashCode()
        result = 31 * result + fetchedMoreInfo.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (nameWithCity?.hashCode() ?: 0)
        result = 31 * result + lines.hashCode()
        result = 31 * result + (primaryAction?.hashCode() ?: 0)
        result = 31 * result + secondaryActions.hashCode()
        result = 31 * result + (infoAction?.hashCode() ?: 0)
        result = 31 * result + categories.hashCode()
        return result
    }

    override fun toString(): String {
        return "RideSharingStation(" +
            "id=$id, " +
            "distance=$distance, " +
            "latLng=$latLng, " +
            "fetchedMoreInfo=$fetchedMoreInfo, " +
            "description=$description, " +
            "brand=$brand, " +
            "name=$name, " +
            "nameWithCity=$nameWithCity, " +
            "lines=$lines, " +
            "primaryAction=$primaryAction, " +
            "secondaryActions=$secondaryActions, " +
            "infoAction=$infoAction, " +
            "categories=$categories" +
        ")"
    }
}
