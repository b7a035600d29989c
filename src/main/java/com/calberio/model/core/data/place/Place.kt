package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so a when over Place can cover BikePark and BikeRentalAgency without an else branch, and
 * adding a subtype breaks such exhaustive checks at compile time.
 */
sealed class Place {
    abstract val id: String
    abstract val gisTypeId: String?
    abstract val latLng: LatLng
    /**
     * Nullable, so a missing distance stays distinct from zero.
     */
    abstract val distance: Int?
    abstract val name: String
    abstract val brandId: String?
    abstract val typeActions: List<Action>
    abstract val description: String?

    data class BikePark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val capacity: Int,
    ) : Place()

    data class BikeRentalAgency(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val address: String,
        val capacity: Int,
    ) : Place()

    companion object {

        // Negative, so it cannot be mistaken for a real capacity of zero or more.
        const val NO_CAPACITY = -1
    }
}
