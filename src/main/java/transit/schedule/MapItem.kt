package transit.schedule

import app.action.Action
import maps.LatLng

/** Places of the map that are a building or an area with stands: car parks and bike rental agencies. */
sealed class MapItem : DepartureResponse() {

    /**
     * A car park: its places (-1 when not given), for all and for riders with reduced mobility,
     * whether some are free ([isAvailable]) and how many.
     */
    data class ParkPlace(
        val id: String,
        val gisTypeId: String?,
        val latLng: LatLng,
        val distance: Int?,
        val name: String,
        val operatorId: String?,
        val actions: List<Action>,
        val description: String?,
        val address: String?,
        val priceInfo: String?,
        val capacity: Int,
        val capacityPRM: Int,
        val isAvailable: Boolean,
        val availableParks: Int,
        val availableParksPRM: Int,
    ) : MapItem() {
        override fun id(): String = id

        override fun name(): String = name
    }

    /** A bike rental agency and how many bikes it holds (-1 when not given). */
    data class BikeRentalPlace(
        val id: String,
        val gisTypeId: String?,
        val latLng: LatLng,
        val distance: Int?,
        val name: String,
        val operatorId: String?,
        val actions: List<Action>,
        val description: String?,
        val address: String,
        val capacity: Int,
    ) : MapItem() {
        override fun id(): String = id

        override fun name(): String = name
    }
}
