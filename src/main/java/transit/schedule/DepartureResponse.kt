package transit.schedule

import app.action.Action
import app.line3.Code
import app.line3.Line
import app.line3.TransportMode
import maps.LatLng
import maps.LatLng2

/**
 * Places a departure can be read from. The stop area, the stop point, the point of sale, the
 * scooter station, the bike house, the bike parks and the points of interest are held so far: the
 * other kinds named by the mappers are added with their callers.
 */
sealed class DepartureResponse {
    abstract fun id(): String

    abstract fun name(): String?

    /**
     * A stop point: one platform or pole of a stop area, with the lines that serve it and what it
     * offers riders with reduced mobility. [type] is the kind of place the server names.
     */
    data class StopPoint(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val description: String? = null,
        val operatorId: String? = null,
        val mode: TransportMode? = null,
        val city: String? = null,
        val address: String? = null,
        val codes: List<Code> = emptyList(),
        val stopArea: StopArea? = null,
        val audioInformation: String? = null,
        val visualInformation: String? = null,
        val haselevator: String? = null,
        val wheelchairBoarding: String? = null,
        val extId: String? = null,
        val type: String? = null,
        val lines: List<Line> = emptyList(),
        val oppositeStopPoint: StopPoint? = null,
        val stopAreaId: String? = null,
        val stopAreaName: String? = null,
        val actions: List<Action> = emptyList(),
        val link: LinkDomain? = null,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name
    }

    /**
     * A stop area: the stop points of one place grouped under one name, with the lines and modes
     * that serve them. [mode] is the main mode, [transportModes] all of them; [link] leads to the
     * page about the place.
     */
    data class StopArea(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val description: String? = null,
        val operatorId: String? = null,
        val mode: TransportMode? = null,
        val transportModes: List<TransportMode> = emptyList(),
        val city: String? = null,
        val lines: List<Line> = emptyList(),
        val codes: List<Code> = emptyList(),
        val stopPointIds: List<String> = emptyList(),
        val actions: List<Action> = emptyList(),
        val link: LinkDomain? = null,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        /** What an action needs to open the stop area's timetables. */
        data class Info(
            val id: String,
            val latLng: LatLng,
            val name: String,
        )
    }

    /** A link to the page about a place: a station's or a stop's, as [type] names it. */
    data class LinkDomain(
        val link: String,
        val type: LinkType,
    ) {
        enum class LinkType {
            STATION,
            STOP;

            companion object {
                /** The kind the server names, in any case; null for one the app doesn't know. */
                fun fromValue(value: String): LinkType? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
            }
        }
    }

    /**
     * A point of sale. [availableServices] holds the ids of the services the server lists under
     * "sav", [unavailableServices] those under "ventes".
     */
    data class StationInfo(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val actions: List<Action> = emptyList(),
        val description: String? = null,
        val operatorId: String? = null,
        val info: String? = null,
        val address: String? = null,
        val hours: List<String> = emptyList(),
        val availableServices: List<String> = emptyList(),
        val unavailableServices: List<String> = emptyList(),
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        fun distanceOverride(): Int? = distance

        fun latLng(): LatLng = latLng

        fun description(): String? = description

        fun address(): String? = address

        fun info(): String? = info

        fun hours(): List<String> = hours

        fun sav(): List<String> = availableServices

        fun ventes(): List<String> = unavailableServices
    }

    /**
     * A scooter station with its docks: [vehicles] ready to ride, [availableDocks] free for a
     * return, out of [capacity]. -1 stands for a count the server did not give.
     */
    data class Trip(
        val id: String,
        val gisTypeId: String? = null,
        val location: LatLng,
        val distance: Int? = null,
        val name: String,
        val operatorId: String? = null,
        val vehicles: Int,
        val availableDocks: Int,
        val capacity: Int,
        val description: String? = null,
        val actions: List<Action> = emptyList(),
        val docks: List<Dock> = emptyList(),
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        /** One dock of the station and the vehicle it holds. */
        data class Dock(
            val id: String,
            val name: String,
            val actions: List<Action> = emptyList(),
            val vehicleId: String,
            val vehicleName: String? = null,
            val charging: Boolean? = null,
            val batteryPercentage: Int? = null,
            val secured: Boolean? = null,
            val status: Status,
        ) {
            /** The dock states, named as the server sends them. */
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

    /**
     * A bike-sharing station saved as a favourite: its [operatorId] is the brand and [address] the
     * line shown under its name.
     */
    data class BikeSharingStation(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val operatorId: String? = null,
        val address: String? = null,
        val isRentable: Boolean = false,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name
    }

    /**
     * A bike house: a sheltered bike park run for a [partnerId] partner, with its [status],
     * [openingHours], [type] and [contact] as the server words them.
     */
    data class BikeParkDomain(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val operatorId: String? = null,
        val actions: List<Action> = emptyList(),
        val description: String? = null,
        val city: String? = null,
        val address: String? = null,
        val status: String? = null,
        val openingHours: String? = null,
        val type: String? = null,
        val partnerId: String? = null,
        val contact: String? = null,
        val additionalInfo: String? = null,
        val services: List<String> = emptyList(),
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        fun distanceOverride(): Int? = distance

        fun latLng(): LatLng = latLng

        fun description(): String? = description

        fun address(): String? = address

        fun city(): String? = city

        fun additionalInfo(): String? = additionalInfo

        fun status(): String? = status

        fun openingHours(): String? = openingHours

        fun type(): String? = type

        fun services(): List<String> = services
    }

    /**
     * A bike park: [capacity] stands, [cargoCapacity] of them for cargo bikes (-1 when not given).
     */
    data class BikeParkDetail(
        val id: String,
        val gisTypeId: String? = null,
        val locationLatLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val operatorId: String? = null,
        val actions: List<Action> = emptyList(),
        val description: String? = null,
        val capacity: Int,
        val cargoCapacity: Int,
        val information: List<String> = emptyList(),
        val services: List<String> = emptyList(),
        val partnerId: String? = null,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        fun distanceOverride(): Int? = distance

        fun latLng(): LatLng = locationLatLng

        fun description(): String? = description

        fun capacity(): Int = capacity

        fun cargoCapacity(): Int = cargoCapacity

        fun information(): List<String> = information

        fun services(): List<String> = services

        fun exploitant(): String? = partnerId
    }

    /**
     * A secure bike park: its stand counts (-1 when not given), the information and services it
     * lists, and the [partnerId] that runs it.
     */
    data class SecureBikeParkDomain(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val operatorId: String? = null,
        val partnerId: String? = null,
        val secureBikeStands: Int,
        val coveredBikeStands: Int,
        val availableStands: Int,
        val description: String? = null,
        val city: String? = null,
        val address: String? = null,
        val secureCargoBikeStands: Int,
        val information: List<String> = emptyList(),
        val services: List<String> = emptyList(),
        val actions: List<Action> = emptyList(),
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        fun distanceOverride(): Int? = distance

        fun latLng(): LatLng = latLng

        fun description(): String? = description

        fun city(): String? = city

        fun address(): String? = address

        fun secureBikeStands(): Int = secureBikeStands

        fun coveredBikeStands(): Int = coveredBikeStands

        fun availableStands(): Int = availableStands

        fun secureCargoBikeStands(): Int = secureCargoBikeStands

        fun information(): List<String> = information

        fun services(): List<String> = services

        fun exploitant(): String? = partnerId
    }

    /**
     * A point of interest (drinking fountain, school, museum...): its category and subcategory,
     * each a [FountainKind] with the server's label, and the map file the server may attach.
     * [lines] and [stations] are the server's texts for the lines and the station close by.
     */
    data class FountainItem(
        val id: String,
        val gisId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val categoryDetail: CategoryDetail,
        val subCategoryDetail: SubcategoryDetail,
        val description: String? = null,
        val operatorId: String? = null,
        val city: String = "",
        val address: String = "",
        val actions: List<Action> = emptyList(),
        val drinkableDetail: Boolean = false,
        val map: MapDetail? = null,
        val lines: String? = null,
        val stations: String? = null,
        val favorite: Boolean = false,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        fun distanceOverride(): Int? = distance

        fun latLng(): LatLng = latLng

        fun description(): String? = description

        fun city(): String = city

        fun address(): String = address

        fun station(): String? = stations

        data class CategoryDetail(
            val kind: FountainKind?,
            val label: String?,
        )

        data class SubcategoryDetail(
            val kind: FountainKind?,
            val label: String?,
        )

        /** The map file of the place; [sizeInKb] when the server gives it. */
        data class MapDetail(
            val url: String,
            val sizeInKb: Int?,
            val name: String,
        )
    }

    /**
     * A park-and-ride: its stand counts by kind (-1 when not given), whether places are free
     * ([availableParks]) and how many, for all and for riders with reduced mobility.
     */
    data class ParkAndRideDetail(
        val id: String,
        val gisTypeId: String? = null,
        val locationLatLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val operatorId: String? = null,
        val actions: List<Action> = emptyList(),
        val description: String? = null,
        val address: String? = null,
        val priceInfo: String? = null,
        val status: String? = null,
        val capacity: Int,
        val capacityPRM: Int,
        val twoWheelsCapacity: Int,
        val electricalCarCapacity: Int,
        val carpoolingCapacity: Int,
        val availableParks: Boolean,
        val availableParksCount: Int,
        val availableParksPRMCount: Int,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name
    }

    /**
     * A car-sharing station: its cars ([vehicles], [availableVehiclesCount] free), its places
     * ([carLimit], [carAvailableCount] free; -1 when not given), the station's actions and those
     * offered for its cars ([actions]).
     */
    data class CarSharingItem(
        val id: String,
        val gisId: String? = null,
        val latLon: LatLng,
        val distance: Int? = null,
        val name: String,
        val description: String? = null,
        val operatorId: String? = null,
        val address: String? = null,
        val fare: String? = null,
        val availableVehiclesCount: Int,
        val stationActions: List<Action> = emptyList(),
        val vehicles: List<Vehicle> = emptyList(),
        val actions: List<Action> = emptyList(),
        val carLimit: Int,
        val carAvailableCount: Int,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        /** One car of the station; [price] in cents of [priceCurrency]. */
        data class Vehicle(
            val id: String,
            val name: String,
            val category: String? = null,
            val model: String? = null,
            val brand: String? = null,
            val seats: Int,
            val actions: List<Action> = emptyList(),
            val distance: Int? = null,
            val range: Int? = null,
            val battery: Int? = null,
            val info: String? = null,
            val plate: String? = null,
            val engineType: String? = null,
            val quoteId: String? = null,
            val price: Int? = null,
            val priceCurrency: String? = null,
        )
    }

    /** A ride-sharing station and the lines that leave from it. */
    data class RideSharingStation(
        val id: String,
        val gisTypeId: String? = null,
        val location: LatLng,
        val distance: Int? = null,
        val name: String,
        val city: String? = null,
        val operatorId: String? = null,
        val description: String? = null,
        val lines: List<Line> = emptyList(),
        val actions: List<Action> = emptyList(),
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name
    }

    /** A group of points shown as one station, with the modes and lines that serve it. */
    data class Station(
        val id: String,
        val gisTypeId: String? = null,
        val coordinate: LatLng,
        val distance: Int? = null,
        val name: String,
        val actions: List<Action> = emptyList(),
        val description: String? = null,
        val operatorId: String? = null,
        val modes: List<TransportMode> = emptyList(),
        val lines: List<Line> = emptyList(),
        val link: LinkDomain? = null,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name
    }

    /**
     * A ride-sharing ad: a driver's trip from [fromStop] in [from] to [toStop] in [to], leaving at
     * [departureTime], [duration] minutes long after a [walkDuration] minutes' walk.
     */
    data class RideSharingItem(
        val id: String,
        val gisTypeId: String? = null,
        val position: LatLng,
        val distance: Int? = null,
        val driverName: String,
        val actions: List<Action> = emptyList(),
        val description: String? = null,
        val operatorId: String? = null,
        val driverImageUrl: String? = null,
        val from: String,
        val to: String,
        val fromStop: String,
        val toStop: String,
        val departureTime: String? = null,
        val duration: Int,
        val walkDuration: Int,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = driverName
    }

    /**
     * A charging station: its charge points ([lines]), whether it reports in real time ([open]),
     * its [capacity] and how many points are free ([availability], -1 when not given).
     */
    data class Stop(
        val id: String,
        val gisTypeId: String? = null,
        val latLng: LatLng,
        val distance: Int? = null,
        val name: String,
        val city: String? = null,
        val actions: List<Action> = emptyList(),
        val openingHours: String? = null,
        val lines: List<Line> = emptyList(),
        val open: Boolean,
        val capacity: Int? = null,
        val availability: Int,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name

        /** One charge point: its state ([type]), what it can do and its connectors ([directions]). */
        data class Line(
            val id: String,
            val type: Mode,
            val capabilities: List<Kind>,
            val directions: List<Direction>,
        ) {
            enum class Mode { AVAILABLE, CHARGING, UNKNOWN, REMOVED, INOPERATIVE }

            enum class Kind { RFID_READER, REMOTE_START_STOP_CAPABLE }

            /** One connector: its plug [standard], its [power] in kW and its current. */
            data class Direction(
                val id: String,
                val standard: Standard,
                val power: Int,
                val powerType: PowerType,
            ) {
                enum class Standard { DOMESTIC_E, IEC_62196_T2, IEC_62196_T3A, CHADEMO, COMBO }

                enum class PowerType { AC_1_PHASE, AC_3_PHASE }
            }
        }
    }
    /**
     * A station entrance: where it lies ([position]), the stop place's own point when known
     * ([entrancePosition]) and the lines that serve it ([lineItems]).
     */
    data class EntranceItem(
        val id: String,
        val gisTypeId: String? = null,
        val position: LatLng2,
        val distance: Int? = null,
        val name: String,
        val actions: List<Action> = emptyList(),
        val description: String? = null,
        val lineItems: List<Line>? = null,
        val entrancePosition: LatLng2? = null,
        val imageName: String? = null,
    ) : DepartureResponse() {
        override fun id(): String = id

        override fun name(): String = name
    }
}
