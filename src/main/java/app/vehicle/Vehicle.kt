/*
 * Immutable vehicle record with identity, brand, model, optional location, pricing, battery
 * details and a list of actions.
 */
package app.vehicle

import app.action.Action
import maps.LatLng

/**
 * Only id, brandId and typeActions are non-null, and pricingFormula, distance, autonomy,
 * batteryLevel and plate default to null, so callers may omit them.
 */
data class  Vehicle (
    val id: String,
    val brandId: String,
    val category : String?,
    val location: Location?,
    val brand: String?,
    val model: String?,
    val name: String?,
    val description: String?,
    val pricingFormula: String? = null,
    val typeActions: List<Action>,
    val distance: Int? = null,
    val autonomy: Int? = null,
    val batteryLevel: Int? = null,
    val plate: String? = null,
    val photo: String?,
    val seats: Int?,
    val type: String?,
    val gearboxType: GearboxType?,
    val price: Int?,
    val currency: String?,
    val childSeat: Boolean?,
    val utility: Boolean?,
    val profile: String?,
    val engineType: String?,
    val quoteId: String?
){
    /**
     * A location always has a stationId and coordinates, but its label may be null.
     */
    data class  Location(val label: String?, val stationId: String, val latLng : LatLng)
}
