package app.journey8

import app.transit.LineResponse2
import n00.c_2

class JourneyResponse {
    data class Header(
            @c_2("text")
            val text: String? = null)

    class Group2 {
        class Results {
            /**
             * Journey and Leg are plain classes whose fields are all private. Outside code cannot
             * read criterion, paths, shapes or park, and two instances are equal only if they are
             * the same object.
             */
            class Journey(
                    @c_2("criterion")
                    private val criterion: String? = null,
                    @c_2("paths")
                    private val paths: List<Leg>? = null) {

                class Leg(
                        @c_2("shapes")
                        private val shapes: List<String>? = null,
                        @c_2("park")
                        private val park: Parking? = null) {
                    /**
                     * Every field here is a non-null var with no default, so all three must be
                     * given when it is built. They can be changed afterwards.
                     */
                    data class WalkPath(
                            @c_2("mode")
                            private var mode: String,
                            @c_2("origin")
                            private var origin: String,
                            @c_2("shape")
                            private var shape: String)

                    /**
                     * waitingTime and nbSeats default to 0, so a missing value looks the same as a
                     * real zero. The annotation lists both spellings of the operator key.
                     */
                    data class VtcInformation(
                            @c_2(value = "operatorid", alternate = ["operatorId"])
                            val operatorId: String? = null,
                            @c_2("serviceName")
                            val serviceName: String? = null,
                            @c_2("waitingTime")
                            val waitingTime: Int = 0,
                            @c_2("bookingLink")
                            val bookingLink: String? = null,
                            @c_2("nbSeats")
                            val nbSeats: Int = 0)

                    /**
                     * equipments defaults to an empty list rather than null, so callers can loop
                     * over it without a null check. positions and the other lists may still be
                     * null. The private fields still count in this data class's equals, hashCode
                     * and toString.
                     */
                    data class VehicleJourney(
                            @c_2("line")
                            val line: LineResponse2? = null,
                            @c_2("operatorid")
                            val operatorid: String? = null,
                            @c_2("lineid")
                            private val lineid: String? = null,
                            @c_2("linesname")
                            private val linesname: String? = null,
                            @c_2("linelname")
                            private val linelname: String? = null,
                            @c_2("subnetworkid")
                            private val subnetworkid: String? = null,
                            @c_2("subnetworkname")
                            private val subnetworkname: String? = null,
                            @c_2("id")
                            val id: String? = null,
                            @c_2("name")
                            private val name: String? = null,
                            @c_2(value = "destinationdisplay", alternate = ["destinationDisplay"])
                            val destinationdisplay: String? = null,
                            @c_2("direction")
                            val direction: String? = null,
                            @c_2("color")
                            val color: String? = null,
                            @c_2("textColor")
                            val textColor: String? = null,
                            @c_2("schedulesearchmode")
                            private val schedulesearchmode: String? = null,
                            @c_2("mobilityfacility")
                            private val mobilityfacility: MobilityFacilityResponse? = null,
                            @c_2("destinationId")
                            val destinationId: String? = null,
                            @c_2("vehicleNumber")
                            val vehicleNumber: String? = null,
                            @c_2("positions")
                            val positions: List<String>? = null,
                            @c_2("todType")
                            val todType: String? = null,
                            @c_2("equipments")
                            val equipments: List<String> = emptyList()) {
                        // These fields are private, so only this class can read them, but they
                        // still count in equality and toString.
                        data class MobilityFacilityResponse(
                                @c_2("audioinformation")
                                private val audio: String? = null,
                                @c_2("visualinformation")
                                private val visual: String? = null,
                                @c_2("suitableforwheelchairs")
                                private val wheelchairs: String? = null,
                                @c_2("bikeOnBoard")
                                private val bikeOnBoard: String? = null)
                    }

                    /**
                     * code is a nullable Int, so a missing code stays null instead of reading as
                     * 0.
                     */
                    data class Via(
                            @c_2("code")
                            val code: Int? = null,
                            @c_2("name")
                            val name: String? = null)
                }
            }
        }
    }
}
