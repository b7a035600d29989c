package app.layout2

import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetwork
import com.google.gson.JsonParser

/**
 * One proximity filter of the layout: a category shown around the user and the kinds of places
 * (line items) that belong to it.
 */
data class Categories(
    val category: Category,
    val lineItems: List<LineItem>,
) {

    /**
     * The proximity categories that the layout's proximities name (by constant name). A beta
     * category is shown only while the beta features are on.
     */
    enum class Category(val isBeta: Boolean = false) {
        PUBLICTRANSPORT,
        CARSHARING,
        BIKE,
        PARK,
        PARKANDRIDE,
        RAPIDTRANSIT,
        TRAIN_RAPIDTRANSIT,
        TRAIN,
        RAILSHUTTLE,
        FUNICULAR,
        METRO,
        TRAM,
        BUS,
        FREEFLOATING,
        SCOOTER,
        TALNOTOR,
        RIDESHARING,
        SECUREBIKEPARK,
        POINTOFINTEREST,
        PLACE,
        TOD,
        POINTOFSALE,
        GROUPEDPOINT,
        FOUNTAIN,
        AERIALLIFT,
        ENTRANCE,
        ;

        /** The point-of-interest sub-category a stored filter names, or null when it names none. */
        fun findSubCategory(subCategory: String?): String? = subCategory?.takeIf { it.isNotBlank() }
    }

    /**
     * A kind of place (or of transport) that a category holds. Place kinds carry their amenities,
     * stop kinds the transport modes they serve (a mode mapped to true is shown).
     */
    sealed class LineItem {

        /** Whether the filter's items of this kind are shown (the enabled that [create] is given). */
        var enabled: Boolean = false
            private set

        /** The operators of a kind that carries them (true: shown); none for the other kinds. */
        open val operators: kotlin.collections.Map<AppNetwork.Operator, Boolean> get() = emptyMap()

        override fun equals(other: Any?): Boolean = other != null && other::class == this::class
        override fun hashCode(): Int = this::class.hashCode()
        override fun toString(): String = this::class.simpleName.orEmpty()

        class Entrance : LineItem()
        class ChargingStation : LineItem()
        class TodZone : LineItem()
        class PointOfSale : LineItem()
        class DisruptionPlace : LineItem()
        class OnDemandZone : LineItem()
        class Disruption : LineItem()
        class GroupPoint : LineItem()

        data class CarSharingStation(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class RideSharingStation(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class ParkAndRide(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class SecureBikePark(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class Park(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class BikeRentalAgency(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class RideSharingPark(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class RideSharingAd(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class BikePark(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class TalnoTorStation(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class PointOfInterest(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()
        data class BikeSharingStation(val amenities: kotlin.collections.Map<String, Boolean>) : LineItem()

        data class GroupedPoint(val modes: kotlin.collections.Map<TransportMode, Boolean>) : LineItem()
        data class ProximityCell(
            val modes: kotlin.collections.Map<TransportMode, Boolean>,
            val pmrAreas: kotlin.collections.Map<String, Boolean>,
        ) : LineItem()
        data class StopArea(
            val modes: kotlin.collections.Map<TransportMode, Boolean>,
            val pmrAreas: kotlin.collections.Map<String, Boolean>,
        ) : LineItem()
        data class FreeFloatingVehicle(
            val modes: kotlin.collections.Map<TransportMode, Boolean>,
            val pmrAreas: kotlin.collections.Map<String, Boolean>,
            override val operators: kotlin.collections.Map<AppNetwork.Operator, Boolean> = emptyMap(),
        ) : LineItem()
        data class Ride(
            val modes: kotlin.collections.Map<TransportMode, Boolean>,
            override val operators: kotlin.collections.Map<AppNetwork.Operator, Boolean> = emptyMap(),
        ) : LineItem()

        // Departure kinds and transport kinds, matched by class only.
        class Subway : LineItem()
        class ParkPlace : LineItem()
        class FountainItem : LineItem()
        class BikeRental : LineItem()
        class StationInfo : LineItem()
        class Stop : LineItem()
        class Ferry : LineItem()
        class Shared : LineItem()
        class Map : LineItem()
        class SecureBikeParkDomain : LineItem()
        class Bus : LineItem()
        class BusOnDemand : LineItem()
        class Rer : LineItem()
        class Train : LineItem()
        class Tram : LineItem()
        class Metro : LineItem()
        class CableCar : LineItem()
        class Coach : LineItem()
        class CoachShuttle : LineItem()
        class Boat : LineItem()
        class Bike : LineItem()
        class BikeSharing : LineItem()
        class Car : LineItem()
        class CarSharing : LineItem()
        class Carpool : LineItem()
        class Taxi : LineItem()
        class Scooter : LineItem()
        class Parking : LineItem()
        class Walk : LineItem()
        class WalkAccess : LineItem()
        class WalkTransfer : LineItem()
        class Other : LineItem()

        companion object {
            /**
             * The line item of an around-me filter: [layer] names the kind (as in [parse]), with the
             * modes, operators and point-of-interest sub-categories of its filters (true: shown). A
             * kind that is not known gives null.
             */
            fun create(
                layer: String,
                modes: kotlin.collections.Map<TransportMode, Boolean>,
                operators: kotlin.collections.Map<AppNetwork.Operator, Boolean>,
                poiSubCategories: kotlin.collections.Map<String, Boolean>,
                enabled: Boolean,
                hasAtLeastOneEnabledItem: Boolean,
            ): LineItem? = when (layer) {
                "FreeFloatingVehicle" -> FreeFloatingVehicle(modes, emptyMap(), operators)
                "Ride" -> Ride(modes, operators)
                else -> runCatching {
                    parse("{\"type\":\"$layer\"}", modes, emptyMap(), poiSubCategories)
                }.getOrNull()
            }?.also { it.enabled = enabled }

            /**
             * Reads a stored line item: a JSON object whose "type" is the simple name of the kind
             * (for example {"type":"StopArea"}). The maps fill the kinds that carry them. An
             * unknown type throws IllegalArgumentException.
             */
            fun parse(
                json: String,
                modes: kotlin.collections.Map<TransportMode, Boolean>,
                pmrAreas: kotlin.collections.Map<String, Boolean>,
                amenities: kotlin.collections.Map<String, Boolean>,
            ): LineItem {
                val type = JsonParser.parseString(json).asJsonObject.get("type").asString
                return when (type) {
                    "CarSharingStation" -> CarSharingStation(amenities)
                    "RideSharingStation" -> RideSharingStation(amenities)
                    "ParkAndRide" -> ParkAndRide(amenities)
                    "SecureBikePark" -> SecureBikePark(amenities)
                    "Park" -> Park(amenities)
                    "BikeRentalAgency" -> BikeRentalAgency(amenities)
                    "RideSharingPark" -> RideSharingPark(amenities)
                    "RideSharingAd" -> RideSharingAd(amenities)
                    "BikePark" -> BikePark(amenities)
                    "TalnoTorStation" -> TalnoTorStation(amenities)
                    "PointOfInterest" -> PointOfInterest(amenities)
                    "BikeSharingStation" -> BikeSharingStation(amenities)
                    "GroupedPoint" -> GroupedPoint(modes)
                    "ProximityCell", "StopPoint" -> ProximityCell(modes, pmrAreas)
                    "StopArea" -> StopArea(modes, pmrAreas)
                    "FreeFloatingVehicle" -> FreeFloatingVehicle(modes, pmrAreas)
                    "Ride" -> Ride(modes)
                    "Entrance" -> Entrance()
                    "ChargingStation" -> ChargingStation()
                    "TodZone" -> TodZone()
                    "PointOfSale" -> PointOfSale()
                    "DisruptionPlace" -> DisruptionPlace()
                    "OnDemandZone" -> OnDemandZone()
                    "Disruption" -> Disruption()
                    "GroupPoint" -> GroupPoint()
                    "Subway" -> Subway()
                    "ParkPlace" -> ParkPlace()
                    "FountainItem" -> FountainItem()
                    "BikeRental" -> BikeRental()
                    "StationInfo" -> StationInfo()
                    "Stop" -> Stop()
                    "Ferry" -> Ferry()
                    "Shared" -> Shared()
                    "Map" -> Map()
                    "SecureBikeParkDomain" -> SecureBikeParkDomain()
                    "Bus" -> Bus()
                    "BusOnDemand" -> BusOnDemand()
                    "Rer" -> Rer()
                    "Train" -> Train()
                    "Tram" -> Tram()
                    "Metro" -> Metro()
                    "CableCar" -> CableCar()
                    "Coach" -> Coach()
                    "CoachShuttle" -> CoachShuttle()
                    "Boat" -> Boat()
                    "Bike" -> Bike()
                    "BikeSharing" -> BikeSharing()
                    "Car" -> Car()
                    "CarSharing" -> CarSharing()
                    "Carpool" -> Carpool()
                    "Taxi" -> Taxi()
                    "Scooter" -> Scooter()
                    "Parking" -> Parking()
                    "Walk" -> Walk()
                    "WalkAccess" -> WalkAccess()
                    "WalkTransfer" -> WalkTransfer()
                    "Other" -> Other()
                    else -> throw IllegalArgumentException("Unknown line item type: $type")
                }
            }
        }
    }
}
