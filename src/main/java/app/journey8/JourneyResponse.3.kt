package app.journey8

import app.action.ActionResponse
import app.extra.Elevation
import app.transit.StopPointResponse
import n00.SerializedName

/**
 * estimatedResults is the only non-nullable field. groups, errors and header may each be absent,
 * so callers must null-check them before use.
 */
data class JourneyResponse(
    @SerializedName("estimatedResults")
    val estimatedResults: Boolean,
    @SerializedName("groups")
    val groups: List<Group>?,
    @SerializedName("errors")
    val errors: List<Error>?,
    @SerializedName("header")
    val header: Header?
) {

    /**
     * display is a nullable Boolean, so it has three states: true, false, and absent. Code that
     * needs a yes or no must decide what null means rather than relying on a default.
     */
    data class Group(
        @SerializedName("name")
        val name: String?,
        @SerializedName("display")
        val display: Boolean?,
        @SerializedName("information")
        val information: Information?,
        @SerializedName("errors")
        val errors: List<Error>?,
        @SerializedName("noticeType")
        val noticeType: String?,
        @SerializedName("results")
        val results: Results?
    ) {
        
        /**
         * Each date comes as two independent nullable fields, a plain string and an ISO 8601
         * string. Either can be present without the other, so a reader should not assume both are
         * set. Failure is reported through errorCode and errorMessageFr here, alongside the group
         * and top-level errors lists.
         */
        data class Results(
            @SerializedName("journeys_id")
            val journeysId: String?,
            @SerializedName("actions")
            val actions: List<ActionResponse>?,
            @SerializedName("timestamp")
            val timestamp: String?,
            @SerializedName("journeycount")
            val journeyCount: Int?,
            @SerializedName("errorcode")
            val errorCode: Int?,
            @SerializedName("errormessagefr")
            val errorMessageFr: String?,
            @SerializedName("nextStartDate")
            val nextStartDate: String?,
            @SerializedName("nextStartDateIso8601")
            val nextStartDateIso8601: String?,
            @SerializedName("previousArrivalDate")
            val previousArrivalDate: String?,
            @SerializedName("previousArrivalDateIso8601")
            val previousArrivalDateIso8601: String?,
            @SerializedName("from")
            val from: StopPointResponse?,
            @SerializedName("to")
            val to: StopPointResponse?,
            @SerializedName("journeys")
            val journeys: List<Journey>?,
            @SerializedName("external")
            val external: List<ExternalInfo>?
            ) {
            
            /**
             * JSON keys mix all-lowercase ("realstartdatetime", "totaltime", "changescount") with
             * camelCase ("realStartDateTimeIso8601", "totalTimeCar"). Each annotation string must
             * match its key exactly, and Kotlin property names can change without touching the
             * mapping. co2 and carCo2 are Strings, not numbers, so they must be parsed before any
             * arithmetic. Unlike Leg, no parameter has a default, so building a Journey in code
             * means passing every argument. Both a single pricing and a pricings list exist, and
             * each may be null independently.
             */
            data class Journey(
                @SerializedName("id")
                val id: String?,
                @SerializedName("actions")
                val actions: List<ActionResponse>?,
                @SerializedName("origin")
                val origin: String?,
                @SerializedName("realstartdatetime")
                val realStartDateTime: String?,
                @SerializedName("realStartDateTimeIso8601")
                val realStartDateTimeIso8601: String?,
                @SerializedName("arrivaldatetime")
                val arrivalDateTime: String?,
                @SerializedName("arrivalDateTimeIso8601")
                val arrivalDateTimeIso8601: String?,
                @SerializedName("totaltime")
                val totalTime: Int?,
                @SerializedName("totaltimewalker")
                val totalTimeWalker: Int?,
                @SerializedName("totalTimeCar")
                val totalTimeCar: Int?,
                @SerializedName("totaldistancewalker")
                val totalDistanceWalker: Int?,
                @SerializedName("co2")
                val co2: String?,
                @SerializedName("carco2")
                val carCo2: String?,
                @SerializedName("carPrice")
                val carPrice: Int?,
                @SerializedName("changescount")
                val changesCount: Int?,
                @SerializedName("fareAvailability")
                val fareAvailability: String?,
                @SerializedName("fareinformations")
                val fareInformations: List<FareInformation>?,
                @SerializedName("criterion")
                val criterion: String?,
                @SerializedName("score")
                val score: Score?,
                @SerializedName("paths")
                val paths: List<Leg>?,
                @SerializedName("totalcost")
                val totalCost: Int?,
                @SerializedName("ridesharingOperator")
                val ridesharingOperator: String?,
                @SerializedName("modes")
                val modes: List<String>?,
                @SerializedName("partners")
                val partners: List<Any>?,
                @SerializedName("pricing")
                val pricing: Pricing?,
                @SerializedName("pricings")
                val pricings: List<Pricing>?
                ) {
                
                // Every parameter has a default, so a Leg can be built with only the named fields
                // a caller needs, even as Leg(). The lists stoppoints, indications, segments,
                // nextpaths, ridesharingads and notes are non-nullable and default to emptyList(),
                // so a caller that builds a Leg and omits them gets an empty list rather than
                // null. The "operatorid" key and its alternate "operatorId" both fill operatorId.
                // The "park" key fills the parking property. distance is a Double, while durations
                // and times are Int.
                data class Leg(
                    @SerializedName("mode")
                    val mode: String? = null,
                    @SerializedName("actions")
                    val actions: List<ActionResponse>? = null,
                    @SerializedName("start")
                    val start: StopPointResponse? = null,
                    @SerializedName("end")
                    val end: StopPointResponse? = null,
                    @SerializedName("startdatetime")
                    val startdatetime: String? = null,
                    @SerializedName("startDateTimeIso8601")
                    val startDateTimeIso8601: String? = null,
                    @SerializedName("arrivaldatetime")
                    val arrivaldatetime: String? = null,
                    @SerializedName("arrivalDateTimeIso8601")
                    val arrivalDateTimeIso8601: String? = null,
                    @SerializedName("waittime")
                    val waittime: Int? = null,
                    @SerializedName("commutetime")
                    val commutetime: Int? = null,
                    @SerializedName("duration")
                    val duration: Int? = null,
                    @SerializedName("distance")
                    val distance: Double? = null,
                    @SerializedName("score")
                    val score: Score? = null,
                    @SerializedName("stoppoints")
                    val stoppoints: List<Any> = emptyList(),
                    @SerializedName("indications")
                    val indications: List<Indication> = emptyList(),
                    @SerializedName("information")
                    val information: InformationResponse? = null,
                    @SerializedName("shape")
                    val shape: String? = null,
                    @SerializedName("shapes")
                    val shapes: List<String>? = null,
                    @SerializedName("extendedShape")
                    val extendedShape: ExtendedShape? = null,
                    @SerializedName("park")
                    val parking: Parking? = null,
                    @SerializedName("parkandride")
                    val parkandride: Any? = null,
                    @SerializedName("segments")
                    val segments: List<Any> = emptyList(),
                    @SerializedName("userjourneys")
                    val userjourneys: List<UserJourney>? = null,
                    @SerializedName("vehiclejourney")
                    val vehiclejourney: VehicleJourney? = null,
                    @SerializedName("nextpaths")
                    val nextpaths: List<Any> = emptyList(),
                    @SerializedName("ridesharingads")
                    val ridesharingads: List<RideSharingAdResponse> = emptyList(),
                    @SerializedName("roadinfos")
                    val roadinfos: Any? = null,
                    @SerializedName("elevation")
                    val elevation: Elevation? = null,
                    @SerializedName("bikesharingstation")
                    val bikesharingstation: BikeSharingStation? = null,
                    @SerializedName("talnoTorStation")
                    val talnoTorStation: TalnoTorStation? = null,
                    @SerializedName("freeFloatingVehicleInformation")
                    val freeFloatingVehicleInformation: FreeFloatingVehicle? = null,
                    @SerializedName("freeFloatingVehicleInformationCheckIn")
                    val freeFloatingVehicleInformationCheckIn: FreeFloatingVehicle? = null,
                    @SerializedName("rideHailingInformation")
                    val rideHailingInformation: RideHailingInformation? = null,
                    @SerializedName("vtcInformation")
                    val vtcInformation: VtcInformation? = null,
                    @SerializedName("carrental")
                    val carrental: CarRental? = null,
                    @SerializedName("carRentalStation")
                    val carRentalStation: CarRentalStation? = null,
                    @SerializedName("disruptions")
                    val disruptions: List<Disruption>? = null,
                    @SerializedName("taxiRides")
                    val taxiRides: TaxiInfo? = null,
                    @SerializedName("origin")
                    val origin: String? = null,
                    @SerializedName(
                        value = "operatorid",
                        alternate = ["operatorId"]
                    )
                    val operatorId: String? = null,
                    @SerializedName("cost")
                    val cost: Int? = null,
                    @SerializedName("bikePark")
                    val bikePark: BikeParkWrapper? = null,
                    @SerializedName("secureBikePark")
                    val secureBikePark: BikeOption? = null,
                    @SerializedName("booking")
                    val booking: BookingInfo? = null,
                    @SerializedName("notes")
                    val notes: List<Notes> = emptyList(),
                    @SerializedName("rideSharingPark")
                    val rideSharingPark: RideSharingOption? = null,
                    @SerializedName("fareInformation")
                    val fareInformation: FareInformation? = null,
                    @SerializedName("via")
                    val via: Via? = null,
                    @SerializedName("walkPathObstacles")
                    val walkPathObstacles: List<Any>? = null,
                    @SerializedName("type")
                    val type: String? = null,
                    @SerializedName("mapFile")
                    val mapFile: MapFile? = null
                    )
                {

                    // Unlike the other classes here, code and description are non-nullable,
                    // mutable vars with no defaults, so both must be given when a Notes is
                    // constructed.
                    data class Notes(
                        @SerializedName("code")
                        var code: String,
                        @SerializedName("description")
                        var description: String
                        )
                } 

            }
            
        }
        
    }
    
    /**
     * text defaults to null, so Header() is a valid empty header.
     */
    data class Header(
        @SerializedName("text")
        val text: String? = null
    )
    
}
