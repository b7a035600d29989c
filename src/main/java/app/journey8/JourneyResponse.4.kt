package app.journey8

import app.action.ActionResponse
import app.extra.Elevation
import n00.c_2
import app.transit.StopPointResponse

/**
 * Every field except estimatedResults is nullable, so a consumer must handle a missing groups,
 * errors or header list separately from an empty one. Errors can appear both here and on each
 * Group2, and nothing here merges the two lists.
 */
data class JourneyResponse(
    @c_2("estimatedResults") val estimatedResults: Boolean,
    @c_2("groups") val groups: List<Group2>?,
    @c_2("errors") val errors: List<Error>?,
    @c_2("header") val header: Header2?,
) {
    /**
     * Nested types are reached through their enclosing class, for example
     * JourneyResponse.Group2.Results. Moving one out changes every qualified reference to it.
     */
    data class Group2(
        @c_2("name") val name: String?,
        @c_2("display") val display: Boolean?,
        @c_2("information") val information: Information?,
        @c_2("errors") val errors: List<Error>?,
        @c_2("noticeType") val noticeType: String?,
        @c_2("results") val results: Results?,
    ) {
        /**
         * The date fields come in pairs, such as nextStartDate and nextStartDateIso8601. Both are
         * kept as plain strings and nothing here parses or cross-checks them, so callers must
         * choose which one to read. journeyCount is not tied to the size of journeys.
         */
        data class Results(
            @c_2("journeys_id") val journeysId: String?,
            @c_2("actions") val actions: List<ActionResponse>?,
            @c_2("timestamp") val timestamp: String?,
            @c_2("journeycount") val journeyCount: Int?,
            @c_2("errorcode") val errorCode: Int?,
            @c_2("errormessagefr") val errorMessageFr: String?,
            @c_2("nextStartDate") val nextStartDate: String?,
            @c_2("nextStartDateIso8601") val nextStartDateIso8601: String?,
            @c_2("previousArrivalDate") val previousArrivalDate: String?,
            @c_2("previousArrivalDateIso8601") val previousArrivalDateIso8601: String?,
            @c_2("from") val from: StopPointResponse?,
            @c_2("to") val to: StopPointResponse?,
            @c_2("journeys") val journeys: List<Journey>?,
            @c_2("external") val external: List<ExternalInfo>?,
        ) {
            /**
             * header is the only private, mutable property. It is still a primary-constructor
             * property, so equals, hashCode, toString and copy include it even though outside code
             * cannot read it. pricing and pricings are independent, and either can be null while
             * the other is set.
             */
            data class Journey(
                @c_2("id") val id: String?,
                @c_2("actions") val actions: List<ActionResponse>?,
                @c_2("origin") val origin: String?,
                @c_2("realstartdatetime") val realStartDateTime: String?,
                @c_2("realStartDateTimeIso8601") val realStartDateTimeIso8601: String?,
                @c_2("arrivaldatetime") val arrivalDateTime: String?,
                @c_2("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String?,
                @c_2("totaltime") val totalTime: Int?,
                @c_2("totaltimewalker") val totalTimeWalker: Int?,
                @c_2("totalTimeCar") val totalTimeCar: Int?,
                @c_2("totaldistancewalker") val totalDistanceWalker: Int?,
                @c_2("co2") val co2: String?,
                @c_2("carco2") val carCo2: String?,
                @c_2("carPrice") val carPrice: Int?,
                @c_2("changescount") val changesCount: Int?,
                @c_2("fareAvailability") val fareAvailability: String?,
                @c_2("fareinformations") val fareInformations: List<FareInformation>?,
                @c_2("criterion") val criterion: String?,
                @c_2("score") val score: Score?,
                @c_2("paths") val paths: List<Leg>?,
                @c_2("totalcost") val totalCost: Int?,
                @c_2("ridesharingOperator") val ridesharingOperator: String?,
                @c_2("modes") val modes: List<String>?,
                @c_2("partners") val partners: List<Any>?,
                @c_2("pricing") val pricing: Pricing?,
                @c_2("pricings") val pricings: List<Pricing>?,
                @c_2("journeySummaryCode") val journeySummaryCode: String?,
                @c_2("header") private var header: String?,
            ) {
                // stoppoints, indications, segments, nextpaths, ridesharingads and notes are
                // non-nullable lists, so Kotlin code constructing a Leg must pass them, even if
                // only as empty lists. Several fields are typed Any or List<Any>, so equality on a
                // Leg depends on the equals of whatever objects they hold. The property parking
                // carries the annotation string "park", so renaming the property leaves that
                // string unchanged.
                data class Leg(
                    @c_2("mode") val mode: String?,
                    @c_2("actions") val actions: List<ActionResponse>?,
                    @c_2("start") val start: StopPointResponse?,
                    @c_2("end") val end: StopPointResponse?,
                    @c_2("startdatetime") val startdatetime: String?,
                    @c_2("startDateTimeIso8601") val startDateTimeIso8601: String?,
                    @c_2("arrivaldatetime") val arrivaldatetime: String?,
                    @c_2("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String?,
                    @c_2("waittime") val waittime: Int?,
                    @c_2("commutetime") val commutetime: Int?,
                    @c_2("duration") val duration: Int?,
                    @c_2("distance") val distance: Double?,
                    @c_2("score") val score: Score?,
                    @c_2("stoppoints") val stoppoints: List<Any>,
                    @c_2("indications") val indications: List<Indication>,
                    @c_2("information") val information: InformationResponse?,
                    @c_2("shape") val shape: String?,
                    @c_2("shapes") val shapes: List<String>?,
                    @c_2("extendedShape") val extendedShape: ExtendedShape?,
                    @c_2("park") val parking: Parking?,
                    @c_2("parkandride") val parkandride: Any?,
                    @c_2("segments") val segments: List<Any>,
                    @c_2("userjourneys") val userjourneys: List<UserJourney>?,
                    @c_2("vehiclejourney") val vehiclejourney: VehicleJourney?,
                    @c_2("nextpaths") val nextpaths: List<Any>,
                    @c_2("ridesharingads") val ridesharingads: List<RideSharingAdResponse>,
                    @c_2("roadinfos") val roadinfos: Any?,
                    @c_2("elevation") val elevation: Elevation?,
                    @c_2("bikesharingstation") val bikesharingstation: BikeSharingStation?,
                    @c_2("talnoTorStation") val talnoTorStation: TalnoTorStation?,
                    @c_2("freeFloatingVehicleInformation") val freeFloatingVehicleInformation: FreeFloatingVehicle?,
                    @c_2("freeFloatingVehicleInformationCheckIn") val freeFloatingVehicleInformationCheckIn: FreeFloatingVehicle?,
                    @c_2("rideHailingInformation") val rideHailingInformation: RideHailingInformation?,
                    @c_2("vtcInformation") val vtcInformation: VtcInformation?,
                    @c_2("carrental") val carrental: CarRental?,
                    @c_2("carRentalStation") val carRentalStation: CarRentalStation?,
                    @c_2("disruptions") val disruptions: List<LineDirection>?,
                    @c_2("taxirides") val taxiRides: TaxiInfo?,
                    @c_2("origin") val origin: String?,
                    @c_2("operatorId") val operatorId: String?,
                    @c_2("cost") val cost: Int?,
                    @c_2("bikePark") val bikePark: BikeParkWrapper?,
                    @c_2("secureBikePark") val secureBikePark: BikeOption?,
                    @c_2("booking") val booking: BookingInfo?,
                    @c_2("notes") val notes: List<Note>,
                    @c_2("rideSharingPark") val rideSharingPark: RideSharingOption?,
                    @c_2("fareInformation") val fareInformation: FareInformation?,
                    @c_2("via") val via: Via?,
                    @c_2("walkPathObstacles") val walkPathObstacles: List<Any>?,
                    @c_2("type") val type: String?,
                    @c_2("mapFile") val mapFile: MapFile?,
                )
            }
        }
    }
}
