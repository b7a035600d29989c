package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Represents a physical access to services.
 *
 * Examples are : BikeStations, Parking, POIs(Points of interests)...
 *
 * A place possible interactions are modeled using the [typeActions] property.
 * The action(s) available can contains valuable information about this place.
 */
sealed class Place {

    /**
     * Subclasses are data classes, so equality compares every property, not only id: the same
     * place with a different distance is not equal.
     */
    abstract val id: String

    abstract val gisTypeId: String?

    abstract val latLng: LatLng

    /**
     * Nullable, so callers must handle places with no distance.
     */
    abstract val distance : Int?

    abstract val name: String

    abstract val brandId: String?

    abstract val description: String?

    abstract val typeActions: List<Action>

    /**
     * Represents a car sharing station and the vehicles it holds.
     */
    data class CarSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val description: String?,
        val address: String?,
        val fare: String?,
        val vehicleCount: Int,
        val vehicles: List<Vehicle>,
        val vehiclesAction: List<Action>,
        override val typeActions: List<Action> = emptyList(),
        val capacity: Int,
        val spotsCount: Int
    ) : Place() {

        // Not a Place subtype, so a vehicle carries its own typeActions and distance, separate
        // from those of the station holding it.
        data class Vehicle(
            val id: String,
            val name: String,
            val category: String?,
            val brand: String?,
            val model: String?,
            val seats: Int,
            val typeActions: List<Action>,
            val distance : Int?,
            val autonomy: Int?,
            val batteryLevel : Int?,
            val info: String?,
            val plate: String?,
            val engineType: String?,
            val quoteId: String?,
            val priceInCents: Int?,
            val currencyCode: String?
        )
    }

}
