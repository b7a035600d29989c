package app.journey8

import app.transit.LineResponse2
import com.google.gson.annotations.SerializedName

class JourneyResponse {
    data class Header(
            @SerializedName("text")
            val text: String? = null)

    class Group2 {
        class Results {
            /**
             * Journey and Leg are plain classes whose fields are all private. Outside code cannot
             * read criterion, paths, shapes or park, and two instances are equal only if they are
             * the same object.
             */
            class Journey(
                    @SerializedName("criterion")
                    private val criterion: String? = null,
                    @SerializedName("paths")
                    private val paths: List<Leg>? = null) {

                class Leg(
                        @SerializedName("shapes")
                        private val shapes: List<String>? = null,
                        @SerializedName("park")
                        private val park: Parking? = null) {
                    /**
                     * Every field here is a non-null var with no default, so all three must be
                     * given when it is built. They can be changed afterwards.
                     */
                    data class WalkPath(
                            @SerializedName("mode")
                            private var mode: String,
                            @SerializedName("origin")
                            private var origin: String,
                            @SerializedName("shape")
                            private var shape: String)

                    /**
                     * waitingTime and nbSeats default to 0, so a missing value looks the same as a
                     * real zero. The annotation lists both spellings of the operator key.
                     */
                    data class VtcInformation(
                            @SerializedName(value = "operatorid", alternate = ["operatorId"])
                            val operatorId: String? = null,
                            @SerializedName("serviceName")
                            val serviceName: String? = null,
                            @SerializedName("waitingTime")
                            val waitingTime: Int = 0,
                            @SerializedName("bookingLink")
                            val bookingLink: String? = null,
                            @SerializedName("nbSeats")
                            val nbSeats: Int = 0)

                    /**
                     * equipments defaults to an empty list rather than null, so callers can loop
                     * over it without a null check. positions and the other lists may still be
                     * null. The private fields still count in this data class's equals, hashCode
                     * and toString.
                     */
                    data class VehicleJourney(
                            @SerializedName("line")
                            val line: LineResponse2? = null,
                            @SerializedName("operatorid")
                            val operatorid: String? = null,
                            @SerializedName("lineid")
                            private val lineid: String? = null,
                            @SerializedName("linesname")
                            private val linesname: String? = null,
                            @SerializedName("linelname")
                            private val linelname: String? = null,
                            @SerializedName("subnetworkid")
                            private val subnetworkid: String? = null,
                            @SerializedName("subnetworkname")
                            private val subnetworkname: String? = null,
                            @SerializedName("id")
                            val id: String? = null,
                            @SerializedName("name")
                            private val name: String? = null,
                            @SerializedName(value = "destinationdisplay", alternate = ["destinationDisplay"])
                            val destinationdisplay: String? = null,
                            @SerializedName("direction")
                            val direction: String? = null,
                            @SerializedName("color")
                            val color: String? = null,
                            @SerializedName("textColor")
                            val textColor: String? = null,
                            @SerializedName("schedulesearchmode")
                            private val schedulesearchmode: String? = null,
                            @SerializedName("mobilityfacility")
                            private val mobilityfacility: MobilityFacilityResponse? = null,
                            @SerializedName("destinationId")
                            val destinationId: String? = null,
                            @SerializedName("vehicleNumber")
                            val vehicleNumber: String? = null,
                            @SerializedName("positions")
                            val positions: List<String>? = null,
                            @SerializedName("todType")
                            val todType: String? = null,
                            @SerializedName("equipments")
                            val equipments: List<String> = emptyList()) {
                        // These fields are private, so only this class can read them, but they
                        // still count in equality and toString.
                        data class MobilityFacilityResponse(
                                @SerializedName("audioinformation")
                                private val audio: String? = null,
                                @SerializedName("visualinformation")
                                private val visual: String? = null,
                                @SerializedName("suitableforwheelchairs")
                                private val wheelchairs: String? = null,
                                @SerializedName("bikeOnBoard")
                                private val bikeOnBoard: String? = null)
                    }

                    /**
                     * code is a nullable Int, so a missing code stays null instead of reading as
                     * 0.
                     */
                    data class Via(
                            @SerializedName("code")
                            val code: Int? = null,
                            @SerializedName("name")
                            val name: String? = null)
                }
            }
        }
    }
}
