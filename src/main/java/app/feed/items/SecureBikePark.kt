/*
 * Models a secure bike park as a map or feed item carrying stand counts, an address, information
 * entries and services, and builds a DetailViewInfo card from it. The card's icon and color come
 * from mode-based lookups for TransportMode.SECUREBIKEPARK, with a bike-park drawable used when
 * the drawable lookup yields null. isItemSame matches by id, while isContentSame relies on the
 * hand-written equals over all twenty-one properties, and hashCode mixes the same fields in the
 * same order. Because fetchedMoreInfo is a var included in equals and hashCode, changing it
 * changes both the comparison and the hash.
 */
package app.feed.items

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calberio.model.core.data.network.AppNetwork
import maps.LatLng2
import app.action.Action
import app.layout2.Categories
import app.line3.TransportMode
import app.marker.getModeColor
import app.marker.getModeColorRes
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import text.TextValue
import app.util3.EmptyLists
import detailview.DetailViewInfo

/**
 * mode defaults to SECUREBIKEPARK but can be set to another value and takes part in equals; the
 * icon and color lookups below ignore it and always ask for SECUREBIKEPARK.
 */
class SecureBikePark(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val brand: AppNetwork.Operator?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,
    override var fetchedMoreInfo: Boolean = false,
    val description: String?,
    val name: String,
    val city: String?,
    val secureBikeStands: Int,
    val coveredBikeStand: Int,
    val availableStands: Int,
    val address: String?,
    val secureCargoBikeStands: Int,
    val information: List<BikeParkInformation>,
    val services: List<ProximityService>,
    override val mode: TransportMode = TransportMode.SECUREBIKEPARK,
    val exploitant: AppNetwork.Operator?
) : BaseStationItem(), BaseStationItem.StationItem, MapItem.HasMode {

    /**
     * The card takes its address from address, while city, the stand counts, information, services
     * and exploitant are not passed in; imageUrl is null when brand is null.
     */
    override fun createCard(): DetailViewInfo {
        return DetailViewInfo(
            iconRes = secureBikeStandsCount,
            colorRes = secureParkIconRes,
            subTitle = TextValue(StringIds2.secure_park_title),
            imageUrl = brand?.logoUrl,
            title = TextValue(name),
            address = address,
            distance = distance,
            description = description,
            dalveZo = EmptyLists.empty(),
        )
    }

    @get:ColorRes
    val secureParkIconRes: Int
        get() {
            // Has no backing field, so getModeColor runs again on every read, with
            // ColorIds.secure_bike_park given as its second argument.
            val colorRes = getModeColor(TransportMode.SECUREBIKEPARK, ColorIds.secure_bike_park)
            return colorRes
        }

    val secureBikeStandsCount: Int
        @DrawableRes
        get() {
            // getModeColorRes may return null, and the elvis then falls back to
            // BikeResIds.ic_secure_bike_park, so the value createCard passes as iconRes is never
            // null.
            return getModeColorRes(TransportMode.SECUREBIKEPARK) ?: BikeResIds.ic_secure_bike_park
        }

    /**
     * Identity depends only on type and id, so updated stand counts or a changed address still
     * count as the same item.
     */
    override fun isItemSame(newItem: MapItem2): Boolean {
        return newItem is SecureBikePark && id == newItem.id
    }

    /**
     * Goes through equals, so any change to counts, lists or fetchedMoreInfo marks the content as
     * different.
     */
    override fun isContentSame(newItem: MapItem2): Boolean {
        return newItem is SecureBikePark && this == newItem
    }

    /**
     * Fields are compared in constructor order; information and services use list equality, so the
     * same entries in a different order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecureBikePark) return false

        if (id != other.id) return false
        if (distance != other.distance) return false
        if (latLng != other.latLng) return false
        if (brand != other.brand) return false
        if (primaryAction != other.primaryAction) return false
        if (secondaryActions != other.secondaryActions) return false
        if (infoAction != other.infoAction) return false
        if (categories != other.categories) return false
        if (fetchedMoreInfo != other.fetchedMoreInfo) return false
        if (description != other.description) return false
        if (name != other.name) return false
        if (city != other.city) return false
        if (secureBikeStands != other.secureBikeStands) return false
        if (coveredBikeStand != other.coveredBikeStand) return false
        if (availableStands != other.availableStands) return false
        if (address != other.address) return false
        if (secureCargoBikeStands != other.secureCargoBikeStands) return false
        if (information != other.information) return false
        if (services != other.services) return false
        if (mode != other.mode) return false
        if (exploitant != other.exploitant) return false

        return true
    }

    /**
     * Null nullable fields add 0; as an example, if result is 2 before secureBikeStands and the
     * next two counts are 3 and 4, the steps give 31*2+3 = 65 and then 31*65+4 = 2019.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + distance
        result = 31 * result + latLng.hashCode()
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (primaryAction?.hashCode() ?: 0)
        result = 31 * result + secondaryActions.hashCode()
        result = 31 * result + (infoAction?.hashCode() ?: 0)
        result = 31 * result + categories.hashCode()
        result = 31 * result + fetchedMoreInfo.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + secureBikeStands
        result = 31 * result + coveredBikeStand
        result = 31 * result + availableStands
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + secureCargoBikeStands
        result = 31 * result + information.hashCode()
        result = 31 * result + services.hashCode()
        // An enum's hashCode is the identity-based Object hash, so this term, and with it the
        // total, can differ between process runs.
        result = 31 * result + mode.hashCode()
        result = 31 * result + (exploitant?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property in constructor order, with nested lists and operators rendered through
     * their own toString.
     */
    override fun toString(): String {
        return "SecureBikePark(" +
            "id=$id, " +
            "distance=$distance, " +
            "latLng=$latLng, " +
            "brand=$brand, " +
            "primaryAction=$primaryAction, " +
            "secondaryActions=$secondaryActions, " +
            "infoAction=$infoAction, " +
            "categories=$categories, " +
            "fetchedMoreInfo=$fetchedMoreInfo, " +
            "description=$description, " +
            "name=$name, " +
            "city=$city, " +
            "secureBikeStands=$secureBikeStands, " +
            "coveredBikeStand=$coveredBikeStand, " +
            "availableStands=$availableStands, " +
            "address=$address, " +
            "secureCargoBikeStands=$secureCargoBikeStands, " +
            "information=$information, " +
            "services=$services, " +
            "mode=$mode, " +
            "exploitant=$exploitant" +
        ")"
    }
}
