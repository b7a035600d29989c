/*
 * Models a proximity filter as one Category plus a list of Type entries. Each entry carries
 * filterable and enabled flags and, depending on its subclass, maps that pair modes, operators or
 * point-of-interest subcategories with booleans. Type.from turns a type name and a set of
 * candidate maps into the matching subclass, keeping only the maps that subclass declares. Callers
 * then read modes and operators the same way through modes() and operators(), which return an
 * empty map when the subclass lacks them. Every member is an immutable value, so equality follows
 * constructor properties.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import java.util.Locale

/**
 * Immutable value whose types defaults to an empty list. Data-class equality compares category and
 * every Type in list order.
 */
data class ProximityFilters(
    val category: Category,
    val types: List<Type> = emptyList(),
) {

    /**
     * Most entries are plain constants here; only the four point-of-interest-like entries change
     * what poiSubCategoryFromString returns.
     */
    enum class Category {
        RAPIDTRANSIT,
        TRAIN,
        RAILSHUTTLE,
        FUNICULAR,
        PUBLICTRANSPORT,
        CARSHARING,
        PARK,
        PARKANDRIDE,
        BIKE,
        TRAIN_RAPIDTRANSIT,
        METRO,
        TRAM,
        BUS,
        FREEFLOATING,
        SCOOTER,
        TALNOTOR,
        RIDESHARING,
        SECUREBIKEPARK,
        PLACE,
        POINTOFINTEREST,
        TOD,
        POINTOFSALE,
        JO2024_SITE,
        JO2024_PARKANDRIDE,
        JO2024_BIKEPARK,
        GROUPEDPOINT;

        /**
         * Returns null for any category outside the four listed, without reading the string, so
         * TRAIN.poiSubCategoryFromString(anything) is null. For the listed ones, the result is
         * whatever PointOfInterestSubCategory.fromString returns.
         */
        fun poiSubCategoryFromString(poiSubCategory: String): PointOfInterestSubCategory? =
            when (this) {
                JO2024_PARKANDRIDE, JO2024_BIKEPARK, JO2024_SITE, POINTOFINTEREST -> PointOfInterestSubCategory.fromString(poiSubCategory)
                else -> null
            }
    }

    /**
     * Entry names are the keys Type.from matches against after lowercasing, so renaming an entry
     * changes which input strings are accepted. BicycleParkingId builds BicycleParking and
     * ParkingId builds Parking, so those two names differ from their subclasses.
     */
    enum class ProximityFiltersTypes {
        FreeFloatingVehicle,
        StopArea,
        StopPoint,
        ClusteredLineStopPoint,
        CarSharingStation,
        Park,
        ParkAndRide,
        RideSharingPark,
        BikePark,
        BikeSharingStation,
        TalnoTorStation,
        SecureBikePark,
        BikeRentalAgency,
        RideSharingStation,
        PointOfSale,
        RideSharingAd,
        ChargingStation,
        TodZone,
        DisruptionPlace,
        PointOfInterest,
        GroupedPoint,
        JO2024Site,
        JO2024ParkAndRide,
        JO2024BikePark,
        BicycleParkingId,
        ParkingId,
    }

    /**
     * Base of every filter type. Each subclass overrides filterable and enabled with its own
     * constructor values, which default to false and true when a caller omits them.
     */
    sealed class Type(
        open val filterable: Boolean = false,
        open val enabled: Boolean = true,
    ) {

        /**
         * Returns the map for subclasses that implement WithModes, such as StopArea or
         * GroupedPoint, and an empty map for the rest, such as CarSharingStation or
         * PointOfInterest.
         */
        fun modes(): Map<Modes, Boolean> =
            (this as? WithModes)?.modes ?: emptyMap()

        /**
         * Follows the same pattern as modes(): WithOperators subclasses return their map, while
         * others such as JO2024Site or TodZone give an empty map.
         */
        fun operators(): Map<AppNetwork.Operator, Boolean> =
            (this as? WithOperators)?.operators ?: emptyMap()

        companion object {
            // Uses the same default-locale lowercasing that from applies to its input, so both
            // sides of each key comparison go through the same conversion.
            private fun String.toLower() = this.lowercase(Locale.getDefault())

            // Matches the type name case-insensitively; unknown names throw.
            @Suppress("CyclomaticComplexMethod", "LongMethod", "ThrowsCount")
            fun from(
                value: String,
                modes: Map<Modes, Boolean> = emptyMap(),
                operators: Map<AppNetwork.Operator, Boolean> = emptyMap(),
                poiSubCategories: Map<PointOfInterestSubCategory, Boolean> = emptyMap(),
                filterable: Boolean = false,
                enabled: Boolean = true,
            ): Type = when (value.lowercase(Locale.getDefault())) {
                // Subclasses that take both modes and operators start here, and each branch passes
                // filterable and enabled through unchanged. For example, from("STOPAREA", modes =
                // m) lowercases to "stoparea", matches the StopArea key and yields StopArea(m,
                // emptyMap(), false, true).
                ProximityFiltersTypes.FreeFloatingVehicle.name.toLower() -> FreeFloatingVehicle(modes, operators, filterable, enabled)
                ProximityFiltersTypes.StopArea.name.toLower() -> StopArea(modes, operators, filterable, enabled)
                ProximityFiltersTypes.StopPoint.name.toLower() -> StopPoint(modes, operators, filterable, enabled)
                ProximityFiltersTypes.ClusteredLineStopPoint.name.toLower() -> ClusteredLineStopPoint(modes, operators, filterable, enabled)
                // Operator-only types start here. The modes argument is dropped for them, so a
                // non-empty modes map has no effect on the result.
                ProximityFiltersTypes.CarSharingStation.name.toLower() -> CarSharingStation(operators, filterable, enabled)
                ProximityFiltersTypes.Park.name.toLower() -> Park(operators, filterable, enabled)
                ProximityFiltersTypes.ParkAndRide.name.toLower() -> ParkAndRide(operators, filterable, enabled)
                ProximityFiltersTypes.RideSharingPark.name.toLower() -> RideSharingPark(operators, filterable, enabled)
                ProximityFiltersTypes.BikePark.name.toLower() -> BikePark(operators, filterable, enabled)
                ProximityFiltersTypes.BikeSharingStation.name.toLower() -> BikeSharingStation(operators, filterable, enabled)
                ProximityFiltersTypes.TalnoTorStation.name.toLower() -> TalnoTorStation(operators, filterable, enabled)
                ProximityFiltersTypes.SecureBikePark.name.toLower() -> SecureBikePark(operators, filterable, enabled)
                ProximityFiltersTypes.BikeRentalAgency.name.toLower() -> BikeRentalAgency(operators, filterable, enabled)
                ProximityFiltersTypes.RideSharingStation.name.toLower() -> RideSharingStation(operators, filterable, enabled)
                // PointOfSale keeps only the two flags and discards modes, operators and
                // poiSubCategories, as do ChargingStation, TodZone and DisruptionPlace below.
                ProximityFiltersTypes.PointOfSale.name.toLower() -> PointOfSale(filterable, enabled)
                ProximityFiltersTypes.RideSharingAd.name.toLower() -> RideSharingAd(operators, filterable, enabled)
                ProximityFiltersTypes.ChargingStation.name.toLower() -> ChargingStation(filterable, enabled)
                ProximityFiltersTypes.TodZone.name.toLower() -> TodZone(filterable, enabled)
                ProximityFiltersTypes.DisruptionPlace.name.toLower() -> DisruptionPlace(filterable, enabled)
                // This is the only branch that reads poiSubCategories; every other branch ignores
                // it. PointOfInterest in turn drops modes and operators.
                ProximityFiltersTypes.PointOfInterest.name.toLower() -> PointOfInterest(
                    filterable = filterable,
                    enabled = enabled,
                    poiSubCategories = poiSubCategories,
                )
                // Modes-only types run from here to the end, and the operators argument is dropped
                // for them.
                ProximityFiltersTypes.GroupedPoint.name.toLower() -> GroupedPoint(modes, filterable, enabled)
                ProximityFiltersTypes.JO2024Site.name.toLower() -> JO2024Site(modes, filterable, enabled)
                ProximityFiltersTypes.JO2024BikePark.name.toLower() -> JO2024BikePark(modes, filterable, enabled)
                ProximityFiltersTypes.JO2024ParkAndRide.name.toLower() -> JO2024ParkAndRide(modes, filterable, enabled)
                // The input must carry the Id suffix: "bicycleparkingid" builds BicycleParking,
                // while "bicycleparking" matches no key and reaches the else branch.
                ProximityFiltersTypes.BicycleParkingId.name.toLower() -> BicycleParking(modes, filterable, enabled)
                // Matching is on the whole lowercased string, so "parking" equals neither "park"
                // nor "parkingid". It falls to the else branch, where error throws
                // IllegalStateException with value, modes and operators in the message.
                ProximityFiltersTypes.ParkingId.name.toLower() -> Parking(modes, filterable, enabled)
                else -> error("Not mapped : {$value} - {$modes} - {$operators} ")
            }
        }

        /**
         * Only the four subclasses that implement both WithModes and WithOperators, this one among
         * them, can return non-empty maps from both modes() and operators().
         */
        data class FreeFloatingVehicle(
            override val modes: Map<Modes, Boolean>,
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, WithOperators, Type(filterable, enabled)

        data class StopArea(
            override val modes: Map<Modes, Boolean>,
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, WithOperators, Type(filterable, enabled)

        data class StopPoint(
            override val modes: Map<Modes, Boolean>,
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, WithOperators, Type(filterable, enabled)

        data class ClusteredLineStopPoint(
            override val modes: Map<Modes, Boolean>,
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, WithOperators, Type(filterable, enabled)

        /**
         * Operator-only type, so modes() on it always returns an empty map.
         */
        data class CarSharingStation(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class Park(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class ParkAndRide(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class RideSharingPark(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class BikePark(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class BikeSharingStation(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class TalnoTorStation(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class SecureBikePark(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable)

        data class BikeRentalAgency(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class RideSharingStation(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        /**
         * Carries no maps, so both modes() and operators() return empty maps.
         */
        data class PointOfSale(
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : Type(filterable, enabled)

        data class RideSharingAd(
            override val operators: Map<AppNetwork.Operator, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithOperators, Type(filterable, enabled)

        data class ChargingStation(
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : Type(filterable, enabled)

        data class TodZone(
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : Type(filterable, enabled)

        data class DisruptionPlace(
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : Type(filterable, enabled)

        /**
         * Holds its map through WithPoiSubCategories, and Type has no accessor for that interface,
         * so readers must check for the interface or this subclass directly. Unlike the other
         * subclasses, its two flags come before its map.
         */
        data class PointOfInterest(
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
            override val poiSubCategories: Map<PointOfInterestSubCategory, Boolean>,
        ) : WithPoiSubCategories, Type(filterable, enabled)

        /**
         * Modes-only type, so operators() on it returns an empty map.
         */
        data class GroupedPoint(
            override val modes: Map<Modes, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, Type(filterable, enabled)

        data class JO2024Site(
            override val modes: Map<Modes, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, Type(filterable, enabled)

        data class JO2024ParkAndRide(
            override val modes: Map<Modes, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, Type(filterable, enabled)

        data class JO2024BikePark(
            override val modes: Map<Modes, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, Type(filterable, enabled)

        data class BicycleParking(
            override val modes: Map<Modes, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, Type(filterable, enabled)

        data class Parking(
            override val modes: Map<Modes, Boolean>,
            override val filterable: Boolean = false,
            override val enabled: Boolean = true,
        ) : WithModes, Type(filterable, enabled)

        /**
         * Implemented by every subclass whose from branch passes operators; operators() reads the
         * map through an as? cast on this interface.
         */
        interface WithOperators {
            val operators: Map<AppNetwork.Operator, Boolean>
        }

        /**
         * Implemented only by PointOfInterest; neither modes() nor operators() reads it.
         */
        interface WithPoiSubCategories {
            val poiSubCategories: Map<PointOfInterestSubCategory, Boolean>
        }

        /**
         * Read by modes() through an as? cast. Every subclass implementing it receives the modes
         * argument from Type.from.
         */
        interface WithModes {
            val modes: Map<Modes, Boolean>
        }
    }
}
