/*
 * Models a parking site as a nearby map item and turns its fields into a DetailViewInfo card.
 * createCard gathers the icon, colour id, type name, operator logo and name, address, distance and
 * a sub description, then appends the info rows that buildInfoItems derives from capacity,
 * availability, the PRM counts and the price. equals and hashCode cover every constructor field,
 * including the mutable fetchedMoreInfo. areContentsTheSame relies on that full equality, while
 * areItemsTheSame compares only id.
 */
package app.mobility

import app.action.Action
import app.feed.items.MapItem2
import app.feed.items.NearbyItem
import app.layout2.Categories
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import com.calberio.model.core.data.network.AppNetwork
import detailview.DetailViewInfo
import labels.ValueLabels
import maps.LatLng2
import app.color.ColorValue
import app.text.TextValue

public class Park constructor(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    public val brand: AppNetwork.Operator?,
    override val categories: List<Categories.Category>,
    public var fetchedMoreInfo: Boolean,
    public val description: String?,
    public val name: String,
    public val address: String?,
    public val priceInfo: String?,
    public val capacity: Int,
    public val capacityPRM: Int,
    public val isAvailable: Boolean,
    public val availableParks: Int,
    public val availableParksPRM: Int
) : NearbyItem(), NearbyItem.ActionsHolder {
    
    /**
     * Reads straight from brand, so the card's logo and heading both come from the brand passed to
     * the constructor.
     */
    override val operator: AppNetwork.Operator?
        get() = this.brand
    
    /**
     * Returns a colour id, not a string id, and createCard passes it as the card's second
     * argument.
     */
    public fun getTitleRes(): Int {
        return ColorIds.parkColor
    }
    
    /**
     * Fixed icon shared by every Park, whatever its operator or state.
     */
    public fun getIconRes(): Int {
        return BikeResIds.parkIcon
    }
    
    // A capacity of -1 means the value is unknown
    private fun buildInfoItems(): List<DetailViewInfo.DetailItem.DefaultItem> {
        // Rows are added in a fixed order: capacity, availability, PRM capacity, PRM availability,
        // then price. Any row whose condition fails is left out, so the list can be empty.
        val result = ArrayList<DetailViewInfo.DetailItem.DefaultItem>()
        // For example, capacity 40 adds a row built from placesCount and 40, while capacity -1
        // adds no row at all.
        if (this.capacity != -1) {
            val defaultItem = DetailViewInfo.DetailItem.DefaultItem(
                        TextValue(StringIds2.capacityLabel),
                        TextValue(ValueLabels.placesCount, this.capacity)
            )
            result.add(defaultItem)
        }
        // This row depends on the isAvailable flag, not on a -1 check of availableParks. Its
        // colour is unavailable at exactly 0 and available otherwise, so 0 shows unavailable and 5
        // shows available.
        if (this.isAvailable) {
            val defaultItem2 = DetailViewInfo.DetailItem.DefaultItem(
                        TextValue(StringIds2.availableLabel),
                        TextValue(ValueLabels.availableCount, this.availableParks),
                        ColorValue(if (this.availableParks == 0) ColorIds.unavailable else ColorIds.available)
            )
            result.add(defaultItem2)
        }
        // Only capacityPRM is checked here, so a known PRM capacity always brings both PRM rows.
        // availableParksPRM is shown as it is, and it is coloured with the same zero test as the
        // general availability row.
        if (this.capacityPRM != -1) {
            val defaultItem3 = DetailViewInfo.DetailItem.DefaultItem(
                        TextValue(StringIds2.capacityPrmLabel),
                        TextValue(ValueLabels.placesCount, this.capacityPRM)
            )
            result.add(defaultItem3)
            val defaultItem4 = DetailViewInfo.DetailItem.DefaultItem(
                        TextValue(StringIds2.availablePrmLabel),
                        TextValue(ValueLabels.availableCount, this.availableParksPRM),
                        ColorValue(if (this.availableParksPRM == 0) ColorIds.unavailable else ColorIds.available)
            )
            result.add(defaultItem4)
        }
        // The local copy lets the null check smart-cast the value to a non-null String. Whenever a
        // price row is shown it always uses the available colour.
        val priceInfo = this.priceInfo
        if (priceInfo != null) {
            val defaultItem5 = DetailViewInfo.DetailItem.DefaultItem(
                        TextValue(StringIds2.priceLabel),
                        TextValue(priceInfo),
                        ColorValue(ColorIds.available)
            )
            result.add(defaultItem5)
        }
        return result
    }
    
    /**
     * When there is no operator, the heading falls back to the park's name and the sub description
     * to description. With an operator, the heading is the operator's name and the name moves into
     * the sub description, so it stays visible. For example, operator null and name "P1" give
     * heading "P1" and the description below it.
     */
    override fun createCard(): DetailViewInfo {
        val operator = this.operator
        val logoUrl = operator?.logoUrl
        val iconRes = this.getIconRes()
        val titleRes = this.getTitleRes()
        val typeName = TextValue(StringIds2.parkTitle)
        val operatorName = TextValue(this.operator?.name ?: this.name)
        val subDescription = if (this.operator != null) this.name else this.description
        return DetailViewInfo(iconRes, titleRes, typeName, logoUrl, operatorName, this.address, this.distance, subDescription, this.buildInfoItems())
    }
    
    /**
     * Uses the full equals, so a change in any field, including distance or fetchedMoreInfo,
     * counts as changed content.
     */
    public override fun areContentsTheSame(newItem: MapItem2): Boolean {
        return newItem is Park && this == newItem
    }
    
    /**
     * Identity is the id alone: two Parks with the same id are the same item even if every other
     * field differs.
     */
    public override fun areItemsTheSame(newItem: MapItem2): Boolean {
        return newItem is Park && this.id == newItem.id
    }
    
    /**
     * Compares all 18 constructor fields in declaration order and returns false at the first
     * mismatch. Nullable fields match when both sides are null.
     */
    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Park) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.distance != other.distance) {
            return false
        }
        if (this.latLng != other.latLng) {
            return false
        }
        if (this.primaryAction != other.primaryAction) {
            return false
        }
        if (this.secondaryActions != other.secondaryActions) {
            return false
        }
        if (this.infoAction != other.infoAction) {
            return false
        }
        if (this.brand != other.brand) {
            return false
        }
        if (this.categories != other.categories) {
            return false
        }
        if (this.fetchedMoreInfo != other.fetchedMoreInfo) {
            return false
        }
        if (this.description != other.description) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.address != other.address) {
            return false
        }
        if (this.priceInfo != other.priceInfo) {
            return false
        }
        if (this.capacity != other.capacity) {
            return false
        }
        if (this.capacityPRM != other.capacityPRM) {
            return false
        }
        if (this.isAvailable != other.isAvailable) {
            return false
        }
        if (this.availableParks != other.availableParks) {
            return false
        }
        if (this.availableParksPRM != other.availableParksPRM) {
            return false
        }
        return true
    }
    
    /**
     * Uses the standard 31-multiplier fold over the same fields as equals, so equal Parks hash
     * equally. Null fields add 0, and Int overflow simply wraps. Because fetchedMoreInfo is a var
     * that feeds the hash, changing it changes hashCode.
     */
    public override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + this.distance.hashCode()
        result = result * 31 + this.latLng.hashCode()
        result = result * 31 + (this.primaryAction?.hashCode() ?: 0)
        result = result * 31 + this.secondaryActions.hashCode()
        result = result * 31 + (this.infoAction?.hashCode() ?: 0)
        result = result * 31 + (this.brand?.hashCode() ?: 0)
        result = result * 31 + this.categories.hashCode()
        result = result * 31 + this.fetchedMoreInfo.hashCode()
        result = result * 31 + (this.description?.hashCode() ?: 0)
        result = result * 31 + this.name.hashCode()
        result = result * 31 + (this.address?.hashCode() ?: 0)
        result = result * 31 + (this.priceInfo?.hashCode() ?: 0)
        result = result * 31 + this.capacity.hashCode()
        result = result * 31 + this.capacityPRM.hashCode()
        result = result * 31 + this.isAvailable.hashCode()
        result = result * 31 + this.availableParks.hashCode()
        result = result * 31 + this.availableParksPRM.hashCode()
        return result
    }
    
    /**
     * Lists every constructor field in declaration order, in the form Park(id=..., ...).
     */
    public override fun toString(): String {
        return StringBuilder().append("Park(id=").append(this.id).append(", distance=").append(this.distance).append(", latLng=").append(this.latLng).append(", primaryAction=").append(this.primaryAction).append(", secondaryActions=").append(this.secondaryActions).append(", infoAction=").append(this.infoAction).append(", brand=").append(this.brand).append(", categories=").append(this.categories).append(", fetchedMoreInfo=").append(this.fetchedMoreInfo).append(", description=").append(this.description).append(", name=").append(this.name).append(", address=").append(this.address).append(", priceInfo=").append(this.priceInfo).append(", capacity=").append(this.capacity).append(", capacityPRM=").append(this.capacityPRM).append(", isAvailable=").append(this.isAvailable).append(", availableParks=").append(this.availableParks).append(", availableParksPRM=").append(this.availableParksPRM).append(')').toString()
    }
}
