package app.journey8

import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

/**
 * The nested classes are not inner, so they hold no reference to an enclosing instance.
 */
class JourneyResponse(
    @SerializedName("errors") val errors: List<Error>,
    @SerializedName("header") val header: Header
) {
    data class Header(
        @SerializedName("text") val text: String? = null)

    data class Group2(
        @SerializedName("information") val information: Information,
        @SerializedName("errors") val errors: List<Error>
    ) {
        data class Results(
            @SerializedName("timestamp") val timestamp: String?,
            @SerializedName("journeycount") val journeyCount: Int?
        ) {
            data class Journey(
                @SerializedName("origin") val origin: String,
                @SerializedName("realstartdatetime") val realStartDateTime: String,
                @SerializedName("partners") val partners: List<Any>
            ) {
                data class Leg(
                    @SerializedName("start") val start: StopPointResponse,
                    @SerializedName("end") val end: StopPointResponse,
                    @SerializedName("vehiclejourney") val vehicleJourney: VehicleJourney
                ) {
                    /**
                     * Properties are var, and data-class equals and hashCode read them, so
                     * changing a field after the object is used as a map key or set member makes
                     * it unfindable there.
                     */
                    data class Taxi(
                        @SerializedName("max_time") var maxTime: Int,
                        @SerializedName("min_time") var minTime: Int,
                        @SerializedName("rides") var rides: List<Ride>
                    ) {
                        data class Ride(
                            @SerializedName("carDuration") var carDuration: Int,
                            @SerializedName("driver") var driver: Driver,
                            @SerializedName("waitDuration") var waitDuration: Int
                        )

                        data class Driver(
                            @SerializedName("association") var association: String,
                            @SerializedName("city") var city: String,
                            @SerializedName("name") var name: String,
                            @SerializedName("phoneNumber") var phoneNumber: String
                        )
                    }

                    data class UserJourney(
                        @SerializedName("id") var id: String,
                        @SerializedName("departure") var departure: String,
                        @SerializedName("vehicle") var vehicle: Vehicle,
                        @SerializedName("user") var user: User,
                        @SerializedName("ridesharingmode") var ridesharingmode: Int,
                        @SerializedName("from") var from: Address,
                        @SerializedName("to") var to: Address
                    ) {
                        /**
                         * Lat and lon are not range-checked here, and name and type may be null.
                         */
                        data class Address(
                            @SerializedName("city") var city: String,
                            @SerializedName("id") var id: String,
                            @SerializedName("lat") var lat: Double,
                            @SerializedName("lon") var lon: Double,
                            @SerializedName("name") var name: String?,
                            @SerializedName("type") var type: String?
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
                            @SerializedName("availableseats") val availableSeats: Int = 0,
                            @SerializedName("placesAvailability") val placesAvailability: Boolean = true
                        )
                    }
                }
            }
        }
    }
}
