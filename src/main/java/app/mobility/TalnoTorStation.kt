/*
 * Models a TalnoTorStation as a nearby map item that shows vehicle and dock counts on a
 * DetailViewInfo card. createCard fills the heading from the operator or the name, then appends
 * rows that buildInfoItems derives from vehicles, availableDocks and capacity, with -1 marking an
 * unknown count. equals and hashCode cover all 14 constructor fields, and areContentsTheSame
 * relies on them while areItemsTheSame checks only id.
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
import labels.VehicleLabels
import maps.LatLng2
import app.color.ColorValue
import app.text.TextValue

/**
 * fetchedMoreInfo is the only parameter with a default (false), so callers may omit it. It is
 * mutable and still takes part in equals and hashCode.
 */
public class TalnoTorStation constructor(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng2,
    public val brand: AppNetwork.Operator?,
    override val primaryAction: Action?,
    override val secondaryActions: List<Action>,
    override val infoAction: Action?,
    override val categories: List<Categories.Category>,
    public var fetchedMoreInfo: Boolean = false,
    public val description: String?,
    public val name: String,
    public val vehicles: Int,
    public val capacity: Int,
    public val availableDocks: Int
) : NearbyItem(), NearbyItem.ActionsHolder {
    
    /**
     * Reads straight from brand, so the logo and heading follow the brand given at construction.
     */
    override val operator: AppNetwork.Operator?
        get() = this.brand
    
    /**
     * Returns a colour id, which createCard passes as the card's second argument.
     */
    public fun getTitleRes(): Int {
        return ColorIds.talnoTorStationColor
    }
    
    /**
     * Fixed icon shared by every TalnoTorStation.
     */
    public fun getIconRes(): Int {
        return BikeResIds.talnoTorStationIcon
    }
    
    // A count of -1 means the value is unknown
    private fun buildInfoItems(): List<DetailViewInfo.DetailItem.DefaultItem> {
        // Rows are added in this order: capacity, vehicles, available docks. Each row appears only
        // when its condition below holds.
        val result = ArrayList<DetailViewInfo.DetailItem.DefaultItem>()
        // Capacity is shown only when at least one count is unknown, and capacity itself is never
        // checked for -1. For example, vehicles 3 and docks 7 give just the two count rows, while
        // vehicles -1 and docks 7 give a capacity row and a docks row.
        if (this.vehicles == -1 || this.availableDocks == -1) {
            val defaultItem = DetailViewInfo.DetailItem.DefaultItem(
                        TextValue(StringIds2.capacityLabel),
                        TextValue(ValueLabels.placesCount, this.capacity)
            )
            result.add(defaultItem)
        }
        // Coloured unavailable at exactly 0 vehicles and available for any other known count.
        if (this.vehicles != -1) {
            val defaultItem2 = DetailViewInfo.DetailItem.DefaultItem(
                        TextValue(VehicleLabels.vehiclesLabel),
                        TextValue(ValueLabels.vehiclesCount, this.vehicles),
                        ColorValue(if (this.vehicles == 0) ColorIds.unavailable else ColorIds.available)
            )
            result.add(defaultItem2)
        }
        // Uses the same zero test as the vehicles row: 0 docks gives the unavailable colour.
        if (this.availableDocks != -1) {
            val defaultItem3 = DetailViewInfo.DetailItem.DefaultItem(
                        TextValue(StringIds2.availableLabel),
                        TextValue(ValueLabels.availableCount, this.availableDocks),
                        ColorValue(if (this.availableDocks == 0) ColorIds.unavailable else ColorIds.available)
            )
            result.add(defaultItem3)
        }
        return result
    }
    
    /**
     * Fills the same argument slots as Park's card, but here the sixth slot, which Park uses for
     * the address, holds the name when an operator exists and null otherwise. description always
     * goes in the eighth slot.
     */
    override fun createCard(): DetailViewInfo {
        val operator = this.operator
        val logoUrl = operator?.logoUrl
        val iconRes = this.getIconRes()
        val titleRes = this.getTitleRes()
        val typeName = TextValue(StringIds2.talnoTorStationTitle)
        val operatorName = TextValue(this.operator?.name ?: this.name)
        val subtitle = if (this.operator != null) this.name else null
        return DetailViewInfo(iconRes, titleRes, typeName, logoUrl, operatorName, subtitle, this.distance, this.description, this.buildInfoItems())
    }
    
    /**
     * Relies on the full equals, so any field change, including distance or fetchedMoreInfo,
     * counts as changed content.
     */
    public override fun areContentsTheSame(newItem: MapItem2): Boolean {
        return newItem is TalnoTorStation && this == newItem
    }
    
    /**
     * Two stations with the same id count as the same item even if their counts differ.
     */
    public override fun areItemsTheSame(newItem: MapItem2): Boolean {
        return newItem is TalnoTorStation && this.id == newItem.id
    }
    
    /**
     * Checks the 14 constructor fields in declaration order and returns false at the first
     * mismatch. Nullable fields match when both are null.
     */
    public override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TalnoTorStation) {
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
        if (this.brand != other.brand) {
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
        if (this.vehicles != other.vehicles) {
            return false
        }
        if (this.capacity != other.capacity) {
            return false
        }
        if (this.availableDocks != other.availableDocks) {
            return false
        }
        return true
    }
    
    /**
     * Folds the same fields as equals with the 31 multiplier, so equal stations hash equally. Null
     * fields add 0 and overflow wraps.
     */
    public override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + this.distance.hashCode()
        result = result * 31 + this.latLng.hashCode()
        result = result * 31 + (this.brand?.hashCode() ?: 0)
        result = result * 31 + (this.primaryAction?.hashCode() ?: 0)
        result = result * 31 + this.secondaryActions.hashCode()
        result = result * 31 + (this.infoAction?.hashCode() ?: 0)
        result = result * 31 + this.categories.hashCode()
        result = result * 31 + this.fetchedMoreInfo.hashCode()
        result = result * 31 + (this.description?.hashCode() ?: 0)
        result = result * 31 + this.name.hashCode()
        result = result * 31 + this.vehicles.hashCode()
        result = result * 31 + this.capacity.hashCode()
        result = result * 31 + this.availableDocks.hashCode()
        return result
    }
    
    /**
     * Prints every constructor field in declaration order, in the form TalnoTorStation(id=...,
     * ...).
     */
    public override fun toString(): String {
        return StringBuilder().append("TalnoTorStation(id=").append(this.id).append(", distance=").append(this.distance).append(", latLng=").append(this.latLng).append(", brand=").append(this.brand).append(", primaryAction=").append(this.primaryAction).append(", secondaryActions=").append(this.secondaryActions).append(", infoAction=").append(this.infoAction).append(", categories=").append(this.categories).append(", fetchedMoreInfo=").append(this.fetchedMoreInfo).append(", description=").append(this.description).append(", name=").append(this.name).append(", vehicles=").append(this.vehicles).append(", capacity=").append(this.capacity).append(", availableDocks=").append(this.availableDocks).append(')').toString()
    }
}
