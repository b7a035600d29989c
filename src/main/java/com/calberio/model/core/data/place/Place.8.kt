package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so Park and ParkAndRide are the only subtypes and a when over Place needs no else
 * branch.
 */
sealed class Place {
    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    abstract val distance: Int?
    abstract val name: String
    abstract val brandId: String?
    abstract val typeActions: List<Action>
    abstract val description: String?

    data class Park(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = listOf(),
        override val description: String?,
        val address: String?,
        val priceInfo: String?,
        val capacity: Int,
        val capacityPRM: Int,
        val isAvailable: Boolean,
        val availableParks: Int,
        val availableParksPRM: Int
    ) : Place()

    /**
     * Same fields as Park but a separate type, so a Park and a ParkAndRide holding equal values
     * are never equal.
     */
    data class ParkAndRide(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = listOf(),
        override val description: String?,
        val address: String?,
        val priceInfo: String?,
        val capacity: Int,
        val capacityPRM: Int,
        val isAvailable: Boolean,
        val availableParks: Int,
        val availableParksPRM: Int
    ) : Place()
}
