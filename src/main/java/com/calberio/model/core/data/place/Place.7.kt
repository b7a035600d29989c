package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so a `when` over Place can be exhaustive without an else branch.
 */
sealed class Place {
    abstract val brandId: String?
    abstract val id: String
    /**
     * Nullable here, but a subclass may narrow it to non-null, as TalnoTorStation does.
     */
    abstract val latLng: LatLng?
    abstract val gisTypeId: String?
    abstract val distance: Int?
    abstract val name: String
    abstract val typeActions: List<Action>
    abstract val description: String?

    data class TalnoTorStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val distance: Int?,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,

        val vehicles: Int,
        val availableDocks: Int,
        val capacity: Int,
        val docks: List<Dock>,
    ) : Place() {
        data class Dock(
            val id: String,
            val name: String,
            val vehicleId: String,
            val vehicleName: String?,
            val charging: Boolean?,
            val secured: Boolean?,
            val batteryValue: Int?,
            val status: Status,
            val typeActions: List<Action>
        ) {
            /**
             * A new entry breaks every exhaustive `when` on Status that has no else branch.
             */
            enum class Status {
                VEHICLE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                UNKNOWN,
            }
        }

    }

}
