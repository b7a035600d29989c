package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

/**
 * Sealed, so a `when` over Place must cover every subclass; adding one breaks those exhaustive
 * checks.
 */
sealed class Place {

    abstract val id: String
    abstract val gisTypeId: String?
    abstract val name: String
    abstract val latLng: LatLng
    abstract val distance: Int?
    abstract val brandId: String?
    abstract val typeActions: List<Action>
    abstract val description: String?

    interface Favorite {
        val isAFavorite: Boolean
    }

    /**
     * Bike, stand, capacity and e-bike counts default to -1 rather than 0, so an unset count stays
     * distinct from an empty station. Status defaults to STATUS_OFFLINE, so a station built
     * without live data reads as offline.
     */
    data class BikeSharingStation(
        override val id: String,
        override val gisTypeId: String? = null,
        override val latLng: LatLng,
        override val distance: Int? = null,
        override val name: String,
        override val brandId: String? = null,
        override val typeActions: List<Action> = emptyList(),
        override val description: String? = null,
        override val isAFavorite: Boolean = false,
        val bikes: Int = -1,
        val stands: Int = -1,
        val capacity: Int = -1,
        val eBikes: Int = -1,
        val mechanicalBikes: Int = -1,
        val status: String = STATUS_OFFLINE,
        val fare: String? = null,
        val docks: List<Dock> = emptyList()
    ) : Place(), Favorite {

        companion object {
            const val STATUS_OFFLINE = "OFFLINE"
        }

        data class Dock(
            val id: String,
            val name: String,
            val bikeId: String?,
            val bikeName: String?,
            val charging: Boolean?,
            val secured: Boolean?,
            val batteryValue: Int?,
            val status: Status,
            val typeActions: List<Action>
        ) {
            enum class Status {
                BIKE_AVAILABLE,
                DOCK_AVAILABLE,
                MAINTENANCE,
                DISCONNECTED,
                IN_ERROR,
                BIKE_BOOKED,
                BIKE_DISABLED,
                UNKNOWN
            }
        }
    }

    /**
     * This empty companion lets extension functions be called as Place.something().
     */
    companion object

}
