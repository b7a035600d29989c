/*
 * Maps the JSON body of a journey search onto nested Kotlin data classes through Gson's
 * @SerializedName: a response holds result groups, each group holds its results and journeys, each
 * journey holds its legs and prices, and each leg can carry many station, vehicle, parking and
 * fare objects. There is no logic apart from one key-building helper on Address, so parsing
 * behaviour rests entirely on the key strings, the nullability and the defaults declared here.
 * Nesting also works as scoping: inner types refer to siblings by simple name, and some types
 * (FareInformation, Score, WalkPath, InformationResponse) are shared between levels. A Kotlin
 * property can be renamed without changing the mapping, but editing a key string changes what is
 * read.
 */
package app.journey8

import app.action.ActionResponse
import app.extra.Elevation
import app.model3.DisruptionPattern
import app.network.model.FleetInfoResponse
import app.transit.LineResponse
import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

/**
 * Journey search response: the header, the groups of results with their journeys, legs and
 * fares. Only estimatedResults is non-null and has no default; Gson leaves every absent key at its
 * default, null or an empty list. Errors can appear per group as well as on the whole response.
 * The header text is copied onto each journey (Journey.header is a var for that). Some keys have
 * an alternate spelling that the server may send instead ("from" for "start", "operatorid" for
 * "operatorId", ...); both fill the same property.
 */
data class JourneyResponse(
    @SerializedName("estimatedResults") val estimatedResults: Boolean,
    @SerializedName("groups") val groups: List<Group2>? = null,
    @SerializedName("errors") val errors: List<Error>? = null,
    @SerializedName("header") val header: Header? = null,
    @SerializedName("group") val group: Group2? = null,
    @SerializedName("journeyId") val journeyId: String? = null,
) {
    /**
     * Wrapper with a single text field. Both the Header object and its text may be null, so
     * reaching the string takes two null checks, as in response.header?.text.
     */
    data class Header(
        @SerializedName("text") val text: String? = null,
    )

    /** An error the server reports for the whole search or for one group. */
    data class Error(
        @SerializedName("type") val type: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("action") val action: ActionResponse? = null,
    )

    /**
     * One named block of results. It has its own errors list and noticeType besides the top-level
     * ones, so a single group can report a failure while another carries journeys. display is a
     * nullable Boolean, so absent, true and false are three distinct states. A null results
     * differs from a results object whose journeys list is empty or null.
     */
    data class Group2(
        @SerializedName("name") val name: String? = null,
        @SerializedName("display") val display: Boolean? = null,
        @SerializedName("information") val information: InformationResponse? = null,
        @SerializedName("errors") val errors: List<Error>? = null,
        @SerializedName("noticeType") val noticeType: String? = null,
        @SerializedName("results") val results: Results? = null,
        @SerializedName("currentStartDate") val currentStartDate: String? = null,
    ) {
        /**
         * Result payload of a group. Dates come in pairs, a plain string and an ...Iso8601 string,
         * and both are kept as raw text; nothing here parses or compares them. Error details sit
         * here as a numeric errorCode with errorMessage and errorMessageFr, apart from
         * Group2.errors. journeyCount is stored as sent and is not checked against the size of
         * journeys. from and to have no alternate spellings, unlike Leg.start and Leg.end.
         */
        data class Results(
            @SerializedName("journeys_id") val journeysId: String? = null,
            @SerializedName("actions") val actions: List<ActionResponse>? = null,
            @SerializedName("timestamp") val timestamp: String? = null,
            @SerializedName("journeycount") val journeyCount: Int? = null,
            @SerializedName("errorcode") val errorCode: Int? = null,
            @SerializedName("errormessagefr") val errorMessageFr: String? = null,
            @SerializedName("nextStartDate") val nextStartDate: String? = null,
            @SerializedName("nextStartDateIso8601") val nextStartDateIso8601: String? = null,
            @SerializedName("previousArrivalDate") val previousArrivalDate: String? = null,
            @SerializedName("previousArrivalDateIso8601") val previousArrivalDateIso8601: String? = null,
            @SerializedName("from") val from: StopPointResponse? = null,
            @SerializedName("to") val to: StopPointResponse? = null,
            @SerializedName("journeys") val journeys: List<Journey>? = null,
            @SerializedName("external") val external: List<External>? = null,
            @SerializedName("errormessage") val errorMessage: String? = null,
        ) {
            /**
             * Extra card listed beside the journeys. Its actions are declared non-null with an
             * empty default, while Results.actions is nullable, so the two lists need different
             * null handling.
             */
            data class External(
                @SerializedName("headline") val headline: String? = null,
                @SerializedName("icon") val icon: String? = null,
                @SerializedName("title") val title: String? = null,
                @SerializedName("text") val text: String? = null,
                @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
            )

            /**
             * One itinerary; its legs are the Leg objects in paths, in JSON array order, while
             * sections only holds untyped values. Durations, distances and costs are Int? as sent,
             * with no unit conversion, and co2 and carco2 are strings that would need parsing
             * before any arithmetic. Cost appears in totalcost, pricing and pricings, and nothing
             * here keeps them in agreement. Values typed Any (partners, sections, details) come
             * back as Gson's generic maps, lists, strings, booleans and Doubles, so a number such
             * as 3 arrives as 3.0. header is the only var and can be set after parsing.
             */
            data class Journey(
                @SerializedName("id") val id: String? = null,
                @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                @SerializedName("origin") val origin: String? = null,
                @SerializedName("realstartdatetime") val realstartdatetime: String? = null,
                @SerializedName("realStartDateTimeIso8601") val realStartDateTimeIso8601: String? = null,
                @SerializedName("arrivaldatetime") val arrivaldatetime: String? = null,
                @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null,
                @SerializedName("totaltime") val totaltime: Int? = null,
                @SerializedName("totaltimewalker") val totaltimewalker: Int? = null,
                @SerializedName("totalTimeCar") val totalTimeCar: Int? = null,
                @SerializedName("totaldistancewalker") val totaldistancewalker: Int? = null,
                @SerializedName("co2") val co2: String? = null,
                @SerializedName("carco2") val carco2: String? = null,
                @SerializedName("carPrice") val carPrice: Int? = null,
                @SerializedName("changescount") val changescount: Int? = null,
                @SerializedName("fareAvailability") val fareAvailability: String? = null,
                @SerializedName("fareinformations") val fareinformations: List<FareInformation> = emptyList(),
                @SerializedName("criterion") val criterion: String? = null,
                @SerializedName("score") val score: Score? = null,
                @SerializedName("paths") val paths: List<Leg> = emptyList(),
                @SerializedName("totalcost") val totalcost: Int? = null,
                @SerializedName("ridesharingOperator") val ridesharingOperator: String? = null,
                @SerializedName("modes") val modes: List<String> = emptyList(),
                @SerializedName("partners") val partners: List<Any> = emptyList(),
                @SerializedName("pricing") val pricing: PricingResponse? = null,
                @SerializedName("pricings") val pricings: List<PricingResponse>? = null,
                @SerializedName("journeySummaryCode") val summaryCode: String? = null,
                @SerializedName("header") var header: String? = null,
                @SerializedName("datetime") val dateTime: String? = null,
                @SerializedName("duration") val duration: Int? = null,
                @SerializedName("state") val state: String? = null,
                @SerializedName("details") val details: Any? = null,
                @SerializedName("sections") val sections: List<Any> = emptyList(),
            ) {
                // Fare for the stretch between a start and an end location, together with the
                // ticket that covers it. unavailable is Boolean?, so a missing key (null) differs
                // from false. The same type fills Journey.fareinformations,
                // PricingResponse.fareinformations and the single Leg.fareInformation, so a field
                // added here appears in all three places.
                data class FareInformation(
                    @SerializedName("start") val start: FareInformationLocation? = null,
                    @SerializedName("end") val end: FareInformationLocation? = null,
                    @SerializedName("ticket") val ticket: FareInformationTicket? = null,
                    @SerializedName("unavailable") val unavailable: Boolean? = null,
                ) {
                    /**
                     * Location at one end of a fare stretch. wheelchairboarding and haselevator
                     * are strings rather than Booleans, and realtime is an Int?, so their values
                     * are whatever the server sends; nothing here maps them. lat and lon can each
                     * be null on its own, so both must be checked before the point can be placed.
                     */
                    data class FareInformationLocation(
                        @SerializedName("type") val type: String? = null,
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("lat") val lat: Double? = null,
                        @SerializedName("lon") val lon: Double? = null,
                        @SerializedName("city") val city: String? = null,
                        @SerializedName("postalCode") val postalCode: String? = null,
                        @SerializedName("wheelchairboarding") val wheelchairboarding: String? = null,
                        @SerializedName("haselevator") val haselevator: String? = null,
                        @SerializedName("stopareaid") val stopareaid: String? = null,
                        @SerializedName("simUrl") val simUrl: String? = null,
                        @SerializedName("extid") val extid: String? = null,
                        @SerializedName("timetableid") val timetableid: String? = null,
                        @SerializedName("realtime") val realtime: Int? = null,
                        @SerializedName("timetableinfo") val timetableinfo: String? = null,
                    )

                    /**
                     * Ticket covering a fare stretch. cost is an Int? kept apart from the currency
                     * string, and nothing here formats or combines them. Because cost is an Int, a
                     * fractional JSON number such as 2.5 makes Gson fail the whole parse.
                     * otherFareOffers is a list of plain strings.
                     */
                    data class FareInformationTicket(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName("code") val code: String? = null,
                        @SerializedName("cost") val cost: Int? = null,
                        @SerializedName("currency") val currency: String? = null,
                        @SerializedName("isNorraLin") val isNorraLin: Boolean? = null,
                        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                        @SerializedName("otherFareOffers") val otherFareOffers: List<String> = emptyList(),
                    )
                }

                // One step of a journey, where almost every field is optional, so any object may
                // be null whatever the mode. Several data sets have two properties under different
                // keys: bikePark and bikepark (Gson matches keys case-sensitively),
                // freeFloatingVehicleInformation, freefloatingvehicle and vehicle, vtcInformation
                // and vtc, taxiRides and taxi, mapFile and mapfileinfo, rideSharingPark and
                // rideSharingOption. If both spellings of one alternate pair arrive, Gson keeps
                // the one it reads last. An alternate that equals another property's key makes
                // Gson throw when it builds the adapter. distance is a Double, but duration and
                // waittime are Int.
                data class Leg(
                    @SerializedName("mode") val mode: String? = null,
                    @SerializedName("actions") val actions: List<ActionResponse>? = null,
                    @SerializedName(value = "start", alternate = ["from"]) val start: StopPointResponse? = null,
                    @SerializedName(value = "end", alternate = ["to"]) val end: StopPointResponse? = null,
                    @SerializedName("startdatetime") val startdatetime: String? = null,
                    @SerializedName("startDateTimeIso8601") val startDateTimeIso8601: String? = null,
                    @SerializedName("arrivaldatetime") val arrivaldatetime: String? = null,
                    @SerializedName("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null,
                    @SerializedName("waittime") val waittime: Int? = null,
                    @SerializedName("commutetime") val commuteTime: Int? = null,
                    @SerializedName("duration") val duration: Int? = null,
                    @SerializedName("distance") val distance: Double? = null,
                    @SerializedName("score") val score: Score? = null,
                    @SerializedName("stoppoints") val stoppoints: List<Any> = emptyList(),
                    @SerializedName("indications") val indications: List<Indication> = emptyList(),
                    @SerializedName("information") val information: InformationResponse? = null,
                    @SerializedName("shape") val shape: String? = null,
                    @SerializedName("shapes") val shapes: List<String>? = null,
                    @SerializedName(value = "extendedShape", alternate = ["extendedshape"]) val extendedShape: ExtendedShape? = null,
                    @SerializedName(value = "park", alternate = ["parking"]) val parking: Parking? = null,
                    @SerializedName("parkandride") val parkandride: Any? = null,
                    @SerializedName("segments") val segments: List<Any> = emptyList(),
                    @SerializedName("userjourneys") val userjourneys: List<UserJourney>? = null,
                    @SerializedName("vehiclejourney") val vehiclejourney: VehicleJourney? = null,
                    @SerializedName("nextpaths") val nextpaths: List<Any> = emptyList(),
                    @SerializedName("ridesharingads") val ridesharingads: List<RideSharingAdResponse> = emptyList(),
                    @SerializedName("roadinfos") val roadinfos: Any? = null,
                    @SerializedName("elevation") val elevation: Elevation? = null,
                    @SerializedName("bikesharingstation") val bikesharingstation: BikeSharingStation? = null,
                    @SerializedName(value = "talnoTorStation", alternate = ["kickscooterstation"]) val talnoTorStation: TalnoTorStationResponse? = null,
                    @SerializedName("freeFloatingVehicleInformation") val freeFloatingVehicleInformation: FreeFloatingVehicleInformation? = null,
                    @SerializedName("freeFloatingVehicleInformationCheckIn") val freeFloatingVehicleInformationCheckIn: FreeFloatingVehicleInformation? = null,
                    @SerializedName("rideHailingInformation") val rideHailingInformation: RideHailingInformation? = null,
                    @SerializedName("vtcInformation") val vtcInformation: VtcInformation? = null,
                    @SerializedName("carrental") val carrental: CarRental? = null,
                    @SerializedName(value = "carRentalStation", alternate = ["carrentalstation"]) val carRentalStation: CarRentalStation? = null,
                    @SerializedName("disruptions") val disruptions: List<Disruption>? = null,
                    @SerializedName(value = "taxiRides", alternate = ["taxirides"]) val taxiRides: Taxi? = null,
                    @SerializedName("origin") val origin: String? = null,
                    @SerializedName(value = "operatorid", alternate = ["operatorId"]) val operatorId: String? = null,
                    @SerializedName("cost") val cost: Int? = null,
                    @SerializedName("bikePark") val bikePark: BikeParkWrapper? = null,
                    @SerializedName("secureBikePark") val secureBikePark: SecureBikeParkWrapper? = null,
                    @SerializedName("booking") val booking: BookingInfo? = null,
                    @SerializedName(value = "notes", alternate = ["note"]) val notes: List<Notes> = emptyList(),
                    @SerializedName("rideSharingPark") val rideSharingPark: RideSharingParkWrapper? = null,
                    @SerializedName("fareInformation") val fareInformation: FareInformation? = null,
                    @SerializedName(value = "via", alternate = ["etc-via"]) val via: Via? = null,
                    @SerializedName("walkPathObstacles") val walkPathObstacles: List<Any>? = null,
                    @SerializedName("type") val type: String? = null,
                    @SerializedName("mapFile") val mapFile: MapFile? = null,
                    @SerializedName("operator") val operatorName: String? = null,
                    @SerializedName("extra") val extra: Any? = null,
                    @SerializedName("rideSharingOption") val rideSharingOption: RideSharingParkWrapper? = null,
                    @SerializedName("walkpaths") val walkPaths: List<WalkPath>? = null,
                    @SerializedName("pricingInformation") val pricingInformation: PricingInformationResponse? = null,
                    @SerializedName("kickscooterstations") val talnoTorStations: List<Any> = emptyList(),
                    @SerializedName("freefloatingvehicle") val freeFloatingVehicle: FreeFloatingVehicleInformation? = null,
                    @SerializedName("vehicle") val vehicle: FreeFloatingVehicleInformation? = null,
                    @SerializedName("vtc") val vtc: VtcInformation? = null,
                    @SerializedName("line") val lineName: String? = null,
                    @SerializedName("taxi") val taxiInfo: Taxi? = null,
                    @SerializedName("curtailments") val curtailmentsLink: String? = null,
                    @SerializedName("mapfileinfo") val mapFileInfo: MapFile? = null,
                    @SerializedName("bikesharingstations") val bikeSharingStations: List<Any> = emptyList(),
                    @SerializedName("bikepark") val bikeParkWrapper: BikeParkWrapper? = null,
                ) {
                    // Code and description pair. Both are vars, so a note can be edited after
                    // parsing. Leg.notes accepts the key "notes" or "note", and either one must
                    // hold a JSON array, because both fill the same List<Notes>.
                    data class Notes(
                        @SerializedName("code") var code: String? = null,
                        @SerializedName("description") var description: String? = null,
                    )

                    // Bike park offered for a leg, with distance, access text, the path to reach
                    // it and the park record. alternatives holds more BikeParkWrapper objects of
                    // the same shape, each of which can have its own alternatives, so walking them
                    // needs recursion or a queue. Leg holds this type under two separate keys,
                    // "bikePark" and "bikepark".
                    data class BikeParkWrapper(
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("bikePark") val bikePark: BikePark? = null,
                        @SerializedName("access") val access: String? = null,
                        @SerializedName("bikePath") val bikePath: BikePath? = null,
                        @SerializedName("alternatives") val alternatives: List<BikeParkWrapper> = emptyList(),
                    ) {
                        /**
                         * Park record inside a wrapper. covered is Boolean?, so unknown differs
                         * from false. capacity is a plain count with no availability figure,
                         * unlike Parking, which has availability and availableParks.
                         */
                        data class BikePark(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("lat") val lat: Double? = null,
                            @SerializedName("lon") val lon: Double? = null,
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("operatorId") val operatorId: String? = null,
                            @SerializedName("capacity") val capacity: Int? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("covered") val covered: Boolean? = null,
                            @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                            @SerializedName("type") val type: String? = null,
                        )
                    }

                    // Path to a park given as mode, shape and origin strings, used by both
                    // BikeParkWrapper and SecureBikeParkWrapper. CarPath and WalkPath read the
                    // same three keys but are separate types, so a value of one cannot be passed
                    // where another is expected.
                    data class BikePath(
                        @SerializedName("mode") val mode: String? = null,
                        @SerializedName("shape") val shape: String? = null,
                        @SerializedName("origin") val origin: String? = null,
                    )

                    // Disruption reported on a leg. category and criticity are plain strings with
                    // no enum behind them here, so any comparison between them is a string
                    // comparison. The JSON key "applicationPatterns" fills the property named
                    // patterns. All fields are vars.
                    data class Disruption(
                        @SerializedName("id") var id: String? = null,
                        @SerializedName("title") var title: String? = null,
                        @SerializedName("category") var category: String? = null,
                        @SerializedName("criticity") var criticity: String? = null,
                        @SerializedName("message") var message: String? = null,
                        @SerializedName("applicationPatterns") var patterns: List<DisruptionPattern>? = null,
                    )

                    // Rental car details: operator, car id, category, brand, model and a limit
                    // start time kept as a raw string. operatorId reads "operatorid" or
                    // "operatorId". Most operator fields in this file use the same pairing, but
                    // BikePark, RideSharingPark and SecureBikePark read only "operatorId", and
                    // VehicleJourney reads only "operatorid".
                    data class CarRental(
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) var operatorId: String? = null,
                        @SerializedName("id") var id: String? = null,
                        @SerializedName("category") var category: String? = null,
                        @SerializedName("brand") var brand: String? = null,
                        @SerializedName("model") var model: String? = null,
                        @SerializedName("limitstarttime") var limitStartTime: String? = null,
                    )

                    // How to book a leg: url, phoneNumber and message strings plus a duration as
                    // Int?. Each of these may be null, so a booking object can be present and
                    // still have no usable contact field.
                    data class BookingInfo(
                        @SerializedName("url") val url: String? = null,
                        @SerializedName("phoneNumber") val phoneNumber: String? = null,
                        @SerializedName("message") val message: String? = null,
                        @SerializedName("duration") val duration: Int? = null,
                    )

                    // Bike-sharing station for a leg. The counts (bikes, eBikes from
                    // "electricalBikes", mechanicalBikes, bikeStands, stands) are separate Int?
                    // fields, and no rule here ties them together; for example, bikes is not
                    // computed from eBikes plus mechanicalBikes. lastupdate and status are typed
                    // Any, so Gson fills them with whatever generic value the JSON holds. chance
                    // holds a BikeSharingStationChance, while availableChance is a separate Int?.
                    data class BikeSharingStation(
                        @SerializedName("access") var access: String? = null,
                        @SerializedName("alternatives") var alternatives: List<Any> = emptyList(),
                        @SerializedName("distance") var distance: Int? = null,
                        @SerializedName("id") var id: String? = null,
                        @SerializedName("lastupdate") var lastupdate: Any? = null,
                        @SerializedName("lat") var lat: Double? = null,
                        @SerializedName("lon") var lon: Double? = null,
                        @SerializedName("mode") var mode: String? = null,
                        @SerializedName("name") var name: String? = null,
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) var operatorId: String? = null,
                        @SerializedName("status") var status: Any? = null,
                        @SerializedName("walkPath") var walkPath: WalkPath? = null,
                        @SerializedName("bikestands") var bikeStands: Int? = null,
                        @SerializedName("bikes") var bikes: Int? = null,
                        @SerializedName("electricalBikes") var eBikes: Int? = null,
                        @SerializedName("mechanicalBikes") var mechanicalBikes: Int? = null,
                        @SerializedName("stands") var stands: Int? = null,
                        @SerializedName("banking") var banking: Int? = null,
                        @SerializedName("bonus") var bonus: Int? = null,
                        @SerializedName("availablechance") var availableChance: Int? = null,
                        @SerializedName("chance") var chance: BikeSharingStationChance? = null,
                    )

                    // bikes and stands here are Double?, unlike the Int counts on the station, so
                    // a value such as 0.75 parses. date stays a raw string.
                    data class BikeSharingStationChance(
                        @SerializedName("date") var date: String? = null,
                        @SerializedName("bikes") var bikes: Double? = null,
                        @SerializedName("stands") var stands: Double? = null,
                        @SerializedName("origin") var origin: String? = null,
                    )

                    // Rental station for a leg. estimatedDistance and estimatedPrice are Int?,
                    // with currency in its own field, and nbCars is a count as sent. Leg reads
                    // this object from "carRentalStation" or "carrentalstation".
                    data class CarRentalStation(
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) var operatorId: String? = null,
                        @SerializedName("id") var id: String? = null,
                        @SerializedName("imageUrl") var imageUrl: String? = null,
                        @SerializedName("lat") var lat: Double? = null,
                        @SerializedName("lon") var lon: Double? = null,
                        @SerializedName("info") var info: String? = null,
                        @SerializedName("estimateddistance") var estimatedDistance: Int? = null,
                        @SerializedName("estimatedprice") var estimatedPrice: Int? = null,
                        @SerializedName("currency") var currency: String? = null,
                        @SerializedName("stationAddress") var stationAddress: String? = null,
                        @SerializedName("nbCars") var nbCars: Int? = null,
                    )

                    // Extra shape data for a leg, read by Leg from "extendedShape" or
                    // "extendedshape". distances splits the length by road class, and sectionInfos
                    // is an untyped list.
                    data class ExtendedShape(
                        @SerializedName("distances") val distances: Distances? = null,
                        @SerializedName("sectionInfos") val sectionInfos: List<Any>? = null,
                        @SerializedName("type") val type: String? = null,
                    )

                    // Lengths by road class, plus a total and a percentage for each class, all
                    // Int?. Nothing here checks that the four lengths add up to total or that the
                    // percentages reach 100. For example, normalRoads 600 and recommendedRoads 400
                    // with total 1000 give 60 and 40 only if the server sends those numbers. A
                    // fractional percentage such as 33.3 fails the parse, because these fields are
                    // Int.
                    data class Distances(
                        @SerializedName("discouragedRoads") val discouragedRoads: Int? = null,
                        @SerializedName("noInfoRoads") val noInfoRoads: Int? = null,
                        @SerializedName("normalRoads") val normalRoads: Int? = null,
                        @SerializedName("recommendedRoads") val recommendedRoads: Int? = null,
                        @SerializedName("discouragedRoadsPercentage") val discouragedRoadsPercentage: Int? = null,
                        @SerializedName("noInfoRoadsPercentage") val noInfoRoadsPercentage: Int? = null,
                        @SerializedName("normalRoadsPercentage") val normalRoadsPercentage: Int? = null,
                        @SerializedName("recommendedRoadsPercentage") val recommendedRoadsPercentage: Int? = null,
                        @SerializedName("total") val total: Int? = null,
                    )

                    // Free-floating vehicle data behind four Leg properties:
                    // freeFloatingVehicleInformation, freeFloatingVehicleInformationCheckIn,
                    // freefloatingvehicle and vehicle. autonomy and batteryLevel are non-null Int
                    // defaulting to 0, and the three flags are non-null Boolean defaulting to
                    // false. A missing key therefore reads as 0 or false and cannot be told apart
                    // from a sent 0 or false. These five and plateNumber are vars, and the rest
                    // are vals.
                    data class FreeFloatingVehicleInformation(
                        @SerializedName("alternatives") val alternatives: List<Any> = emptyList(),
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("lastupdate") val lastupdate: Any? = null,
                        @SerializedName("lat") val lat: Double? = null,
                        @SerializedName("lon") val lon: Double? = null,
                        @SerializedName("mode") val mode: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) val operatorId: String? = null,
                        @SerializedName("status") val status: Any? = null,
                        @SerializedName("walkPath") val walkPath: WalkPath? = null,
                        @SerializedName("autonomy") var autonomy: Int = 0,
                        @SerializedName("batteryLevel") var batteryLevel: Int = 0,
                        @SerializedName("plateNumber") var plateNumber: String? = null,
                        @SerializedName("isLocked") var isLocked: Boolean = false,
                        @SerializedName("isReserved") var isReserved: Boolean = false,
                        @SerializedName("isDisabled") var isDisabled: Boolean = false,
                    )

                    // One guidance step with instruction text and an icon. distance is Int? while
                    // duration is Double?, and the start point comes from the keys "lat_start" and
                    // "lon_start".
                    data class Indication(
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("duration") val duration: Double? = null,
                        @SerializedName("lat_start") val latStart: Double? = null,
                        @SerializedName("lon_start") val lonStart: Double? = null,
                        @SerializedName("instruction") val instruction: String? = null,
                        @SerializedName("icon") val icon: String? = null,
                    )

                    // Station record that Leg reads from "talnoTorStation" or
                    // "kickscooterstation". status is a String here, whereas
                    // BikeSharingStation.status is Any. Leg.talnoTorStations, read from
                    // "kickscooterstations", is a separate untyped list and does not use this
                    // type.
                    data class TalnoTorStationResponse(
                        @SerializedName("access") var access: String? = null,
                        @SerializedName("distance") var distance: Int? = null,
                        @SerializedName("id") var id: String? = null,
                        @SerializedName("lat") var lat: Double? = null,
                        @SerializedName("lon") var lon: Double? = null,
                        @SerializedName("name") var name: String? = null,
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) var operatorId: String? = null,
                        @SerializedName("status") var status: String? = null,
                        @SerializedName("walkPath") var walkPath: WalkPath? = null,
                    )

                    // Car park for a leg, read from "park" or "parking" on Leg. It holds
                    // availability, availableParks and capacity as separate Int? values. Its own
                    // key "park" fills a nested ParkingChild, so the key "park" means a Parking on
                    // a Leg but a ParkingChild inside a Parking. alternatives lists more Parking
                    // objects, which can nest again.
                    data class Parking(
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) var operatorId: String? = null,
                        @SerializedName("id") var id: String? = null,
                        @SerializedName("lat") var lat: Double? = null,
                        @SerializedName("lon") var lon: Double? = null,
                        @SerializedName("name") var name: String? = null,
                        @SerializedName("distance") var distance: Int? = null,
                        @SerializedName("availability") var availability: Int? = null,
                        @SerializedName("availableparks") var availableParks: Int? = null,
                        @SerializedName("capacity") var capacity: Int? = null,
                        @SerializedName("access") var access: String? = null,
                        @SerializedName("actions") var actions: List<ActionResponse>? = null,
                        @SerializedName("park") var parkingChild: ParkingChild? = null,
                        @SerializedName("alternatives") var alternatives: List<Parking> = emptyList(),
                    ) {
                        // Inner park record. Its key is "availableParks" in camel case, whereas
                        // Parking reads "availableparks", and neither has an alternate, so each
                        // class accepts only its own spelling. It adds priceInfo and capacityPRM
                        // over Parking and has no alternatives list.
                        data class ParkingChild(
                            @SerializedName(value = "operatorid", alternate = ["operatorId"]) var operatorId: String? = null,
                            @SerializedName("id") var id: String? = null,
                            @SerializedName("lat") var lat: Double? = null,
                            @SerializedName("lon") var lon: Double? = null,
                            @SerializedName("name") var name: String? = null,
                            @SerializedName("distance") var distance: Int? = null,
                            @SerializedName("availability") var availability: Int? = null,
                            @SerializedName("availableParks") var availableParks: Int? = null,
                            @SerializedName("capacity") var capacity: Int? = null,
                            @SerializedName("access") var access: String? = null,
                            @SerializedName("actions") var actions: List<ActionResponse>? = null,
                            @SerializedName("priceInfo") var priceInfo: String? = null,
                            @SerializedName("capacityPRM") var capacityPRM: Int? = null,
                        )
                    }

                    // Map file reference with url, name and sizeInKo as Int?. Leg holds one under
                    // "mapFile" and another, separately, under "mapfileinfo".
                    data class MapFile(
                        @SerializedName("url") val url: String? = null,
                        @SerializedName("sizeInKo") val sizeInKo: Int? = null,
                        @SerializedName("name") val name: String? = null,
                    )

                    // Ride-hailing offer for a leg. waitingTime and nbSeats are non-null Int
                    // defaulting to 0, so 0 also stands for a missing value. It shares operatorId,
                    // serviceName, waitingTime, bookingLink and nbSeats with VtcInformation and
                    // adds id and fleetInfo. The two types are unrelated, so code written for one
                    // does not accept the other.
                    data class RideHailingInformation(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) val operatorId: String? = null,
                        @SerializedName("fleetInfo") val fleetInfo: FleetInfoResponse? = null,
                        @SerializedName("serviceName") val serviceName: String? = null,
                        @SerializedName("waitingTime") val waitingTime: Int = 0,
                        @SerializedName("bookingLink") val bookingLink: String? = null,
                        @SerializedName("nbSeats") val nbSeats: Int = 0,
                    )

                    // Ride-sharing ad attached to a leg. from and to use the Address type of
                    // app.transit4.RideSharingAdResponse, a different class with the same simple
                    // name, which is why they are written fully qualified; user uses the nested
                    // User below. The key "departureTime" fills nextDepartureDate, and "calendars"
                    // fills calendarResponses. disabled is an Int?, not a Boolean, and the date
                    // fields stay raw strings.
                    data class RideSharingAdResponse(
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("type") val type: String? = null,
                        @SerializedName("disabled") val disabled: Int? = null,
                        @SerializedName("user") val user: User? = null,
                        @SerializedName("from") val from: app.transit4.RideSharingAdResponse.Address? = null,
                        @SerializedName("to") val to: app.transit4.RideSharingAdResponse.Address? = null,
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("price") val price: Int? = null,
                        @SerializedName("currency") val currency: String? = null,
                        @SerializedName("paymentmodes") val paymentmodes: List<Any> = emptyList(),
                        @SerializedName("duration") val duration: Int? = null,
                        @SerializedName("walkDuration") val walkDuration: Int? = null,
                        @SerializedName("departureTime") val nextDepartureDate: String? = null,
                        @SerializedName("triptype") val triptype: String? = null,
                        @SerializedName("createdate") val createdate: String? = null,
                        @SerializedName("outwardmindeparturedate") val outwardmindeparturedate: String? = null,
                        @SerializedName("outwardmaxdeparturedate") val outwardmaxdeparturedate: String? = null,
                        @SerializedName("calendars") val calendarResponses: List<Any> = emptyList(),
                        @SerializedName("outwardsteps") val outwardsteps: List<Any> = emptyList(),
                        @SerializedName("returnsteps") val returnsteps: List<Any> = emptyList(),
                        @SerializedName("comment") val comment: String? = null,
                    ) {
                        // Ad author with id, alias, image URL and a rating whose type is the
                        // Rating of app.transit4.RideSharingAdResponse. UserJourney.user also
                        // refers to this nested User.
                        data class User(
                            @SerializedName("id") var id: String? = null,
                            @SerializedName("alias") var alias: String? = null,
                            @SerializedName("imageUrl") var imageUrl: String? = null,
                            @SerializedName("rating") var rating: app.transit4.RideSharingAdResponse.Rating? = null,
                        )
                    }

                    // Ride-sharing park with its access text and the car path to it. Leg fills two
                    // separate properties of this type, rideSharingPark and rideSharingOption,
                    // from different keys, and nothing here makes one fall back to the other.
                    data class RideSharingParkWrapper(
                        @SerializedName("access") val access: String? = null,
                        @SerializedName("carPath") val carPath: CarPath? = null,
                        @SerializedName("rideSharingPark") val rideSharingPark: RideSharingPark? = null,
                    ) {
                        /**
                         * Car path to the park as mode, shape and origin strings, the same keys
                         * that BikePath and WalkPath read.
                         */
                        data class CarPath(
                            @SerializedName("mode") val mode: String? = null,
                            @SerializedName("shape") val shape: String? = null,
                            @SerializedName("origin") val origin: String? = null,
                        )

                        /**
                         * Park record with location, name, capacity and city. operatorId is read
                         * only under the camel-case key, and actions defaults to an empty list.
                         */
                        data class RideSharingPark(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("lat") val lat: Double? = null,
                            @SerializedName("lon") val lon: Double? = null,
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("operatorId") val operatorId: String? = null,
                            @SerializedName("capacity") val capacity: Int? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                        )
                    }

                    // Secure bike park offered for a leg, with distance, access, path and actions.
                    // alternatives is nullable but defaults to an empty list: it is empty when the
                    // key is missing and null when the JSON sends an explicit null, so both cases
                    // must be handled. information is a plain string here, not the
                    // InformationResponse used by groups and legs.
                    data class SecureBikeParkWrapper(
                        @SerializedName("distance") val distance: Int? = null,
                        @SerializedName("secureBikePark") val secureBikePark: SecureBikePark? = null,
                        @SerializedName("access") val access: String? = null,
                        @SerializedName("bikePath") val bikePath: BikePath? = null,
                        @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                        @SerializedName("alternatives") val alternatives: List<SecureBikeParkWrapper>? = emptyList(),
                        @SerializedName("information") val information: String? = null,
                    ) {
                        /**
                         * Park record. secureBikeStands and coveredBikeStands are separate Int?
                         * counts, subscription is Boolean? so unknown differs from false, and link
                         * is a raw string.
                         */
                        data class SecureBikePark(
                            @SerializedName("id") val id: String? = null,
                            @SerializedName("lat") val lat: Double? = null,
                            @SerializedName("lon") val lon: Double? = null,
                            @SerializedName("name") val name: String? = null,
                            @SerializedName("city") val city: String? = null,
                            @SerializedName("operatorId") val operatorId: String? = null,
                            @SerializedName("secureBikeStands") val secureBikeStands: Int? = null,
                            @SerializedName("coveredBikeStands") val coveredBikeStands: Int? = null,
                            @SerializedName("subscription") val subscription: Boolean? = null,
                            @SerializedName("link") val link: String? = null,
                            @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                            @SerializedName("type") val type: String? = null,
                        )
                    }

                    // Taxi option for a leg, with a time range from "min_time" and "max_time" and
                    // a list of rides. Leg holds it twice, under "taxiRides" or "taxirides" and
                    // under "taxi". Nothing here checks that minTime is not above maxTime.
                    data class Taxi(
                        @SerializedName("max_time") var maxTime: Int? = null,
                        @SerializedName("min_time") var minTime: Int? = null,
                        @SerializedName("rides") var rides: List<Ride> = emptyList(),
                    ) {
                        /**
                         * One taxi ride, with car and wait durations as Int? and the driver.
                         */
                        data class Ride(
                            @SerializedName("carDuration") var carDuration: Int? = null,
                            @SerializedName("driver") var driver: Driver? = null,
                            @SerializedName("waitDuration") var waitDuration: Int? = null,
                        )

                        /**
                         * Driver contact details. All four fields are nullable vars.
                         */
                        data class Driver(
                            @SerializedName("association") var association: String? = null,
                            @SerializedName("city") var city: String? = null,
                            @SerializedName("name") var name: String? = null,
                            @SerializedName("phoneNumber") var phoneNumber: String? = null,
                        )
                    }

                    // A user's ride-sharing trip on a leg. user reuses RideSharingAdResponse.User
                    // from this file, while from and to use the nested Address below rather than
                    // the app.transit4 Address used by the ad. ridesharingmode is an Int? read as
                    // sent.
                    data class UserJourney(
                        @SerializedName("id") var id: String? = null,
                        @SerializedName("departure") var departure: String? = null,
                        @SerializedName("vehicle") var vehicle: Vehicle? = null,
                        @SerializedName("user") var user: RideSharingAdResponse.User? = null,
                        @SerializedName("ridesharingmode") var ridesharingmode: Int? = null,
                        @SerializedName("from") var from: Address? = null,
                        @SerializedName("to") var to: Address? = null,
                    ) {
                        /**
                         * Ride-sharing endpoint with city, id, coordinates, name and type, all
                         * nullable vars. For type "stop" and id "12", typeAndId() returns
                         * "stop|12", and a null id gives "stop|null".
                         */
                        data class Address(
                            @SerializedName("city") var city: String? = null,
                            @SerializedName("id") var id: String? = null,
                            @SerializedName("lat") var lat: Double? = null,
                            @SerializedName("lon") var lon: Double? = null,
                            @SerializedName("name") var name: String? = null,
                            @SerializedName("type") var type: String? = null,
                        ) {
                            // Key made of the address type and id, joined by '|'; a null type reads "null".
                            fun typeAndId(): String = "$type|$id"
                        }

                        /**
                         * Seats on a user journey. availableSeats defaults to 0 and
                         * placesAvailability to true, so a vehicle object with neither key reads
                         * as 0 seats yet available. Both are non-null primitives, so an explicit
                         * JSON null leaves the default in place.
                         */
                        data class Vehicle(
                            @SerializedName("availableseats") val availableSeats: Int = 0,
                            @SerializedName("placesAvailability") val placesAvailability: Boolean = true,
                        )
                    }

                    // Walking path given as mode, origin and shape strings, all vars. It is used
                    // by Leg.walkPaths and by the walkPath of bike-sharing stations, scooter
                    // stations and free-floating vehicles.
                    data class WalkPath(
                        @SerializedName("mode") var mode: String? = null,
                        @SerializedName("origin") var origin: String? = null,
                        @SerializedName("shape") var shape: String? = null,
                    )

                    // Offer for a leg, held under "vtcInformation" and, separately, under "vtc".
                    // waitingTime and nbSeats default to 0, so 0 covers both a sent zero and a
                    // missing key.
                    data class VtcInformation(
                        @SerializedName(value = "operatorid", alternate = ["operatorId"]) val operatorId: String? = null,
                        @SerializedName("serviceName") val serviceName: String? = null,
                        @SerializedName("waitingTime") val waitingTime: Int = 0,
                        @SerializedName("bookingLink") val bookingLink: String? = null,
                        @SerializedName("nbSeats") val nbSeats: Int = 0,
                    )

                    // Transit run of a leg: a LineResponse alongside separate line fields (lineid,
                    // linesname, linelname, subnetwork id and name), plus direction, colours and
                    // equipment. operatorId reads only "operatorid" here, with no camel-case
                    // alternate, while destinationdisplay accepts both spellings. color and
                    // textColor are raw strings that nothing here parses.
                    data class VehicleJourney(
                        @SerializedName("line") val line: LineResponse? = null,
                        @SerializedName("operatorid") val operatorId: String? = null,
                        @SerializedName("lineid") val lineid: String? = null,
                        @SerializedName("linesname") val linesname: String? = null,
                        @SerializedName("linelname") val linelname: String? = null,
                        @SerializedName("subnetworkid") val subnetworkid: String? = null,
                        @SerializedName("subnetworkname") val subnetworkname: String? = null,
                        @SerializedName("id") val id: String? = null,
                        @SerializedName("name") val name: String? = null,
                        @SerializedName(value = "destinationdisplay", alternate = ["destinationDisplay"]) val destinationdisplay: String? = null,
                        @SerializedName("direction") val direction: String? = null,
                        @SerializedName("color") val color: String? = null,
                        @SerializedName("textColor") val textColor: String? = null,
                        @SerializedName("schedulesearchmode") val schedulesearchmode: String? = null,
                        @SerializedName("mobilityfacility") val mobilityfacility: MobilityFacilityResponse? = null,
                        @SerializedName("destinationId") val destinationId: String? = null,
                        @SerializedName("vehicleNumber") val vehicleNumber: String? = null,
                        @SerializedName("positions") val positions: List<String>? = null,
                        @SerializedName("todType") val todType: String? = null,
                        @SerializedName("equipments") val equipments: List<String> = emptyList(),
                    ) {
                        // Accessibility values kept as strings rather than Booleans.
                        // "audioinformation" fills audio, "visualinformation" fills visual and
                        // "suitableforwheelchairs" fills wheelchairs.
                        data class MobilityFacilityResponse(
                            @SerializedName("audioinformation") val audio: String? = null,
                            @SerializedName("visualinformation") val visual: String? = null,
                            @SerializedName("suitableforwheelchairs") val wheelchairs: String? = null,
                            @SerializedName("bikeOnBoard") val bikeOnBoard: String? = null,
                        )
                    }

                    // Via point with an Int? code and a name. Leg reads it from "via" or
                    // "etc-via".
                    data class Via(
                        @SerializedName("code") val code: Int? = null,
                        @SerializedName("name") val name: String? = null,
                    )
                }

                // Price block used for Journey.pricing and for each item of Journey.pricings.
                // totalcost and totalPublicTransportCost are separate Int? values, and no relation
                // between them is enforced here. displayFareDetails defaults to true, so a missing
                // key reads as true.
                data class PricingResponse(
                    @SerializedName("totalcost") val totalcost: Int? = null,
                    @SerializedName("totalPublicTransportCost") val totalPublicTransportCost: Int? = null,
                    @SerializedName("currency") val currency: String? = null,
                    @SerializedName("fareAvailability") val fareAvailability: String? = null,
                    @SerializedName("fareTitle") val fareTitle: String? = null,
                    @SerializedName("fareinformations") val fareinformations: List<FareInformation> = emptyList(),
                    @SerializedName("pricingInformation") val pricingInformation: PricingInformationResponse? = null,
                    @SerializedName("fareSubscriptionCoverage") val fareSubscriptionCoverage: String? = null,
                    @SerializedName("fareLabels") val fareLabels: List<String> = emptyList(),
                    @SerializedName("displayFareDetails") val displayFareDetails: Boolean = true,
                    @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
                )

                // Pricing note with a title, a description and an optional link. PricingResponse
                // and Leg.pricingInformation both use it.
                data class PricingInformationResponse(
                    @SerializedName("title") val title: String? = null,
                    @SerializedName("description") val description: String? = null,
                    @SerializedName("link") val link: LinkResponse? = null,
                ) {
                    /**
                     * Link target and label. Either may be null, so a link can exist without a
                     * usable URL.
                     */
                    data class LinkResponse(
                        @SerializedName("url") val url: String? = null,
                        @SerializedName("label") val label: String? = null,
                    )
                }

                // Wraps a single Int? value, used by both Journey.score and Leg.score. A Score
                // object can be present and still hold a null value, as with {"score":{}}.
                data class Score(
                    @SerializedName("value") val value: Int? = null,
                )
            }
        }
    }

    /**
     * Titled list of information items, used for Group2.information and Leg.information. values
     * defaults to an empty list.
     */
    data class InformationResponse(
        @SerializedName("title") val title: String? = null,
        @SerializedName("values") val values: List<InformationItemResponse> = emptyList(),
    )

    /**
     * One information item with a title, a description and a type string read as sent.
     */
    data class InformationItemResponse(
        @SerializedName("title") val title: String? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("type") val type: String? = null,
    )
}

