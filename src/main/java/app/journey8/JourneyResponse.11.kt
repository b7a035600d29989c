package app.journey8

import app.transit.StopPointResponse
import n00.c_2

/**
 * The nested classes are not inner, so they hold no reference to an enclosing instance.
 */
class JourneyResponse(
    @c_2("errors") val errors: List<Error>,
    @c_2("header") val header: Header
) {
    data class Header(
        @c_2("text") val text: String? = null)

    data class Group2(
        @c_2("information") val information: Information,
        @c_2("errors") val errors: List<Error>
    ) {
        data class Results(
            @c_2("timestamp") val timestamp: String?,
            @c_2("journeycount") val journeyCount: Int?
        ) {
            data class Journey(
                @c_2("origin") val origin: String,
                @c_2("realstartdatetime") val realStartDateTime: String,
                @c_2("partners") val partners: List<Any>
            ) {
                data class Leg(
                    @c_2("start") val start: StopPointResponse,
                    @c_2("end") val end: StopPointResponse,
                    @c_2("vehiclejourney") val vehicleJourney: VehicleJourney
                ) {
                    /**
                     * Properties are var, and data-class equals and hashCode read them, so
                     * changing a field after the object is used as a map key or set member makes
                     * it unfindable there.
                     */
                    data class Taxi(
                        @c_2("max_time") var maxTime: Int,
                        @c_2("min_time") var minTime: Int,
                        @c_2("rides") var rides: List<Ride>
                    ) {
                        data class Ride(
                            @c_2("carDuration") var carDuration: Int,
                            @c_2("driver") var driver: Driver,
                            @c_2("waitDuration") var waitDuration: Int
                        )

                        data class Driver(
                            @c_2("association") var association: String,
                            @c_2("city") var city: String,
                            @c_2("name") var name: String,
                            @c_2("phoneNumber") var phoneNumber: String
                        )
                    }

                    data class UserJourney(
                        @c_2("id") var id: String,
                        @c_2("departure") var departure: String,
                        @c_2("vehicle") var vehicle: Vehicle,
                        @c_2("user") var user: User,
                        @c_2("ridesharingmode") var ridesharingmode: Int,
                        @c_2("from") var from: Address,
                        @c_2("to") var to: Address
                    ) {
                        /**
                         * Lat and lon are not range-checked here, and name and type may be null.
                         */
                        data class Address(
                            @c_2("city") var city: String,
                            @c_2("id") var id: String,
                            @c_2("lat") var lat: Double,
                            @c_2("lon") var lon: Double,
                            @c_2("name") var name: String?,
                            @c_2("type") var type: String?
                        ) {
                            // Key made of the address type and id, joined by '|'
                            fun typeAndId(): String {
                                // A null type is interpolated as the text "null", so an address
                                // with a null type and id "42" gives "null|42".
                                return "$type|$id"
                            }
                        }

                        /**
                         * The two defaults are independent, so a Vehicle built without arguments
                         * reports zero seats while placesAvailability stays true.
                         */
                        data class Vehicle(
                            @c_2("availableseats") val availableSeats: Int = 0,
                            @c_2("placesAvailability") val placesAvailability: Boolean = true
                        )
                    }
                }
            }
        }
    }
}
