package app.journey8

import app.action.ActionResponse
import app.extra.Elevation
import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

/**
 * Every field except estimatedResults is nullable, so a consumer must handle a missing groups,
 * errors or header list separately from an empty one. Errors can appear both here and on each
 * Group2, and nothing here merges the two lists.
 */
data class JourneyResponse(
    @SerializedName("estimatedResults") val estimatedResults: Boolean,
    @SerializedName("groups") val groups: List<Group2>?,
    @SerializedName("errors") val errors: List<Error>?,
    @SerializedName("header") val header: Header2?,
) {
    /**
     * Nested types are reached through their enclosing class, for example
     * JourneyResponse.Group2.Results. Moving one out changes every qualified reference to it.
     */
    data class Group2(
        @SerializedName("name") val name: String?,
        @SerializedName("display") val display: Boolean?,
        @SerializedName("information") val information: Information?,
        @SerializedName("errors") val errors: List<Error>?,
        @SerializedName("noticeType") val noticeType: String?,
        @SerializedName("results") val results: Results?,
    ) {
        /**
         * The date fields come in pairs, such as nextStartDate and nextStartDateIso8601. Both are
         * kept as plain strings and nothing here parses or cross-checks them, so callers must
         * choose which one to read. journeyCount is not tied to the size of journeys.
         */
        data class Results(
            @SerializedName("journeys_id") val journeysId: String?,
            @SerializedName("actions") val actions: List<ActionResponse>?,
            @SerializedName("timestamp") val timestamp: String?,
            @SerializedName("journeycount") val journeyCount: Int?,
            @SerializedName("errorcode") val errorCode: Int?,
            @SerializedName("errormessagefr") val errorMessageFr: String?,
            @SerializedName("nextStartDate") val nextStartDate: String?,
            @SerializedName("nextStartDateIso8601") val nextStartDateIso8601: String?,
            @SerializedName("previousArrivalDate") val previousArrivalDate: String?,
            @SerializedName("previousArrivalDateIso8601") val previousArrivalDateIso8601: String?,
            @SerializedName("from") val from: StopPointResponse?,
            @SerializedName("to") val to: StopPointResponse?,
            @SerializedName("journeys") val journeys: List<Journey>?,
            @SerializedName("external") val external: List<ExternalInfo>?,
        ) {
            /**
             * header is the only private, mutable property. It is still a primary-constructor
             * property, so equals, hashCode, toString and copy include it even though outside code
             * cannot read it. pricing and pricings are independent, and either can be null while
             * the other is set.
             */
            data class Journey(
                @SerializedName("id") val id: String?,
                @SerializedName("actions") val actions: List<ActionResponse>?,
                @SerializedName("origin") val origin: String?,
                @SerializedName("realstartdatetime") val realStartDateTime: String?,
                @SerializedName("realStartDateTimeIso8601") val realStartDateTimeIso8601: String?,
                @SerializedName("arrivaldatetime") val arrivalDateTime: String?,
                @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String?,
                @SerializedName("totaltime") val totalTime: Int?,
                @SerializedName("totaltimewalker") val totalTimeWalker: Int?,
                @SerializedName("totalTimeCar") val totalTimeCar: Int?,
                @SerializedName("totaldistancewalker") val totalDistanceWalker: Int?,
                @SerializedName("co2") val co2: String?,
                @SerializedName("carco2") val carCo2: String?,
                @SerializedName("carPrice") val carPrice: Int?,
                @SerializedName("changescount") val changesCount: Int?,
                @SerializedName("fareAvailability") val fareAvailability: String?,
                @SerializedName("fareinformations") val fareInformations: List<FareInformation>?,
                @SerializedName("criterion") val criterion: String?,
                @SerializedName("score") val score: Score?,
                @SerializedName("paths") val paths: List<Leg>?,
                @SerializedName("totalcost") val totalCost: Int?,
                @SerializedName("ridesharingOperator") val ridesharingOperator: String?,
                @SerializedName("modes") val modes: List<String>?,
                @SerializedName("partners") val partners: List<Any>?,
                @SerializedName("pricing") val pricing: Pricing?,
                @SerializedName("pricings") val pricings: List<Pricing>?,
                @SerializedName("journeySummaryCode") val journeySummaryCode: String?,
                @SerializedName("header") private var header: String?,
            ) {
                // stoppoints, indications, segments, nextpaths, ridesharingads and notes are
                // non-nullable lists, so Kotlin code constructing a Leg must pass them, even if
                // only as empty lists. Several fields are typed Any or List<Any>, so equality on a
                // Leg depends on the equals of whatever objects they hold. The property parking
                // carries the annotation string "park", so renaming the property leaves that
                // string unchanged.
                data class Leg(
                    @SerializedName("mode") val mode: String?,
                    @SerializedName("actions") val actions: List<ActionResponse>?,
                    @SerializedName("start") val start: StopPointResponse?,
                    @SerializedName("end") val end: StopPointResponse?,
                    @SerializedName("startdatetime") val startdatetime: String?,
                    @SerializedName("startDateTimeIso8601") val startDateTimeIso8601: String?,
                    @SerializedName("arrivaldatetime") val arrivaldatetime: String?,
                    @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String?,
                    @SerializedName("waittime") val waittime: Int?,
                    @SerializedName("commutetime") val commutetime: Int?,
                    @SerializedName("duration") val duration: Int?,
                    @SerializedName("distance") val distance: Double?,
                    @SerializedName("score") val score: Score?,
                    @SerializedName("stoppoints") val stoppoints: List<Any>,
                    @SerializedName("indications") val indications: List<Indication>,
                    @SerializedName("information") val information: InformationResponse?,
                    @SerializedName("shape") val shape: String?,
                    @SerializedName("shapes") val shapes: List<String>?,
                    @SerializedName("extendedShape") val extendedShape: ExtendedShape?,
                    @SerializedName("park") val parking: Parking?,
                    @SerializedName("parkandride") val parkandride: Any?,
                    @SerializedName("segments") val segments: List<Any>,
                    @SerializedName("userjourneys") val userjourneys: List<UserJourney>?,
                    @SerializedName("vehiclejourney") val vehiclejourney: VehicleJourney?,
                    @SerializedName("nextpaths") val nextpaths: List<Any>,
                    @SerializedName("ridesharingads") val ridesharingads: List<RideSharingAdResponse>,
                    @SerializedName("roadinfos") val roadinfos: Any?,
                    @SerializedName("elevation") val elevation: Elevation?,
                    @SerializedName("bikesharingstation") val bikesharingstation: BikeSharingStation?,
                    @SerializedName("talnoTorStation") val talnoTorStation: TalnoTorStation?,
                    @SerializedName("freeFloatingVehicleInformation") val freeFloatingVehicleInformation: FreeFloatingVehicle?,
                    @SerializedName("freeFloatingVehicleInformationCheckIn") val freeFloatingVehicleInformationCheckIn: FreeFloatingVehicle?,
                    @SerializedName("rideHailingInformation") val rideHailingInformation: RideHailingInformation?,
                    @SerializedName("vtcInformation") val vtcInformation: VtcInformation?,
                    @SerializedName("carrental") val carrental: CarRental?,
                    @SerializedName("carRentalStation") val carRentalStation: CarRentalStation?,
                    @SerializedName("disruptions") val disruptions: List<LineDirection>?,
                    @SerializedName("taxirides") val taxiRides: TaxiInfo?,
                    @SerializedName("origin") val origin: String?,
                    @SerializedName("operatorId") val operatorId: String?,
                    @SerializedName("cost") val cost: Int?,
                    @SerializedName("bikePark") val bikePark: BikeParkWrapper?,
                    @SerializedName("secureBikePark") val secureBikePark: BikeOption?,
                    @SerializedName("booking") val booking: BookingInfo?,
                    @SerializedName("notes") val notes: List<Note>,
                    @SerializedName("rideSharingPark") val rideSharingPark: RideSharingOption?,
                    @SerializedName("fareInformation") val fareInformation: FareInformation?,
                    @SerializedName("via") val via: Via?,
                    @SerializedName("walkPathObstacles") val walkPathObstacles: List<Any>?,
                    @SerializedName("type") val type: String?,
                    @SerializedName("mapFile") val mapFile: MapFile?,
                )
            }
        }
    }
}
