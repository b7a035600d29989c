package app.journey8

import app.action.ActionResponse
import app.extra.Elevation
import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

/**
 * Both properties are non-null with no default, so a JourneyResponse cannot be built without a
 * header and a list of groups. That list may be empty.
 */
data class JourneyResponse(

    @SerializedName("header")
    private val header: Header,

    @SerializedName("groups")
    private val groups: List<Group>
) {
    /**
     * text defaults to null, so a Header built with no arguments carries no text.
     */
    data class Header(@SerializedName("text") val text: String? = null)

    data class Group(
        @SerializedName("currentStartDate")
        private val currentStartDate: String?,
        @SerializedName("noticeType")
        private val noticeType: String?,
        @SerializedName("results")
        private val results: Results?
    ) {

        /**
         * Every field except journeys defaults to null, so a Results can be built from journeys
         * alone. journeys may itself be null, which is distinct from an empty list.
         */
        data class Results(
            @SerializedName("journeys")
            private val journeys: List<Journey>?,

            @SerializedName("errorcode")
            private val errorCode: Int? = null,
            @SerializedName("errormessage")
            private val errorMessage: String? = null,
            @SerializedName("errormessagefr")
            private val errorMessageFr: String? = null,

            @SerializedName("nextStartDate")
            private val nextStartDate: String? = null,
            @SerializedName("nextStartDateIso8601")
            private val nextStartDateIso8601: String? = null,
            @SerializedName("previousArrivalDate")
            private val previousArrivalDate: String? = null,
            @SerializedName("previousArrivalDateIso8601")
            private val previousArrivalDateIso8601: String? = null,
            @SerializedName("external")
            private val external: List<ExternalInfo>? = null
        ) {

            /**
             * The SerializedName strings mix casings, for example "arrivaldatetime" next to
             * "arrivalDateTimeIso8601". They are distinct strings, so one must not be normalised
             * to the other.
             */
            data class Journey(
                @SerializedName("realStartDateTimeIso8601")
                private val realStartDateTimeIso8601: String?,
                @SerializedName("arrivaldatetime")
                private val arrivalDateTime: String?,
                @SerializedName("arrivalDateTimeIso8601")
                private val arrivalDateTimeIso8601: String?,
                @SerializedName("totaltime")
                private val totalTime: Int?,

                @SerializedName("totaltimewalker")
                private val totalTimeWalker: Int? = null,
                @SerializedName("totalTimeCar")
                private val totalTimeCar: Int? = null,
                @SerializedName("carPrice")
                private val carPrice: Int? = null
            ) {

                class Leg @JvmOverloads constructor(
                    mode: String? = null,
                    actions: List<ActionResponse>? = null,
                    start: StopPointResponse? = null,
                    end: StopPointResponse? = null,
                    startDateTime: String? = null,
                    startDateTimeIso8601: String? = null,
                    arrivalDateTime: String? = null,
                    arrivalDateTimeIso8601: String? = null,

                    waitTime: Int? = null,
                    commuteTime: Int? = null,
                    distance: Int? = null,
                    cost: Double? = null,
                    score: Score? = null,

                    bikeSharingStations: List<Any> = emptyList(),
                    stopPoints: List<Any> = emptyList(),
                    extendedShape: ExtendedShape? = null,
                    operatorName: String? = null,
                    talnoTorStations: List<Any> = emptyList(),
                    parking: Parking? = null,
                    information: InformationResponse? = null,
                    extra: Any? = null,
                    extraItems: List<Any> = emptyList(),
                    walkPaths: List<WalkPath>? = null,
                    vehicleJourney: VehicleJourney? = null,

                    disruptions: List<Any> = emptyList(),

                    indications: List<Any> = emptyList(),
                    extraInfo: Any? = null,
                    elevation: Elevation? = null,
                    pricingInformation: PricingInformation? = null,
                    talnoTorStation: TalnoTorStation? = null,
                    freeFloatingVehicle: FreeFloatingVehicle? = null,
                    vehicle: FreeFloatingVehicle? = null,

                    rideHailingInformation: RideHailingInformation? = null,
                    vtcInformation: VtcInformation? = null,

                    carRental: CarRental? = null,
                    carRentalStation: CarRentalStation? = null,
                    notes: List<Any>? = null,
                    taxiInfo: TaxiInfo? = null,
                    lineName: String? = null,
                    operatorIdentifier: String? = null,
                    availableSeats: Int? = null,
                    bikeParkWrapper: BikeParkWrapper? = null,
                    bikeOption: BikeOption? = null,
                    bookingInfo: BookingInfo? = null,
                    parkings: List<Any> = emptyList(),
                    fareInformation: FareInformation? = null,

                    mapFileInfo: MapFile? = null,
                    via: Via? = null,
                    vias: List<Any>? = null,
                    bookingUrl: String? = null,
                    rideSharingOption: RideSharingOption? = null
                ) {

                    // Properties are declared in the body rather than in the constructor, so each
                    // one is assigned from its parameter here. A new parameter needs its own
                    // property line, or its value is not kept after construction.
                    val mode: String? = mode
                    // The constructor has no type parameter, so type stays null for every Leg
                    // built through it.
                    private val type: String? = null

                    @SerializedName("actions")
                    private val actions: List<ActionResponse>? = actions

                    // The SerializedName strings "from" and "to" differ from the property names start and
                    // end, as "operator" and "line" do below for operatorName and lineName.
                    @SerializedName("from")
                    val start: StopPointResponse? = start

                    @SerializedName("to")
                    val end: StopPointResponse? = end

                    @SerializedName("startdatetime")
                    private val startDateTime: String? = startDateTime

                    @SerializedName("startDateTimeIso8601")
                    private val startDateTimeIso8601: String? = startDateTimeIso8601

                    @SerializedName("arrivaldatetime")
                    private val arrivalDateTime: String? = arrivalDateTime

                    @SerializedName("arrivalDateTimeIso8601")
                    private val arrivalDateTimeIso8601: String? = arrivalDateTimeIso8601

                    @SerializedName("waittime")
                    private val waitTime: Int? = waitTime

                    @SerializedName("commutetime")
                    private val commuteTime: Int? = commuteTime

                    private val cost: Double? = cost

                    @SerializedName("score")
                    private val score: Score? = score

                    private val distance: Int? = distance

                    @SerializedName("operator")
                    private val operatorName: String? = operatorName

                    @SerializedName("stoppoints")
                    private val stopPoints: List<Any> = stopPoints

                    @SerializedName("extendedshape")
                    private val extendedShape: ExtendedShape? = extendedShape

                    @SerializedName("parking")
                    private val parking: Parking? = parking

                    @SerializedName("information")
                    private val information: InformationResponse? = information

                    @SerializedName("extra")
                    private val extra: Any? = extra

                    private val extraItems: List<Any> = extraItems

                    @SerializedName("rideSharingOption")
                    private val rideSharingOption: RideSharingOption? = rideSharingOption

                    @SerializedName("walkpaths")
                    private val walkPaths: List<WalkPath>? = walkPaths

                    @SerializedName("vehiclejourney")
                    private val vehicleJourney: VehicleJourney? = vehicleJourney

                    private val disruptions: List<Any> = disruptions
                    private val indications: List<Any> = indications
                    private val extraInfo: Any? = extraInfo
                    private val elevation: Elevation? = elevation

                    @SerializedName("pricingInformation")
                    private val pricingInformation: PricingInformation? =
                        pricingInformation

                    @SerializedName("kickscooterstations")
                    private val talnoTorStations: List<Any> = talnoTorStations

                    @SerializedName("kickscooterstation")
                    private val talnoTorStation: TalnoTorStation? = talnoTorStation

                    // freeFloatingVehicle and vehicle share a type but carry different SerializedName
                    // strings, so they hold two separate values.
                    @SerializedName("freefloatingvehicle")
                    private val freeFloatingVehicle: FreeFloatingVehicle? = freeFloatingVehicle

                    @SerializedName("vehicle")
                    private val vehicle: FreeFloatingVehicle? = vehicle

                    @SerializedName("rideHailingInformation")
                    private val rideHailingInformation: RideHailingInformation? =
                        rideHailingInformation

                    // The parameter is vtcInformation but the property is named vtc, and its SerializedName
                    // string is "vtc".
                    @SerializedName("vtc")
                    private val vtc: VtcInformation? = vtcInformation

                    @SerializedName("carrental")
                    private val carRental: CarRental? = carRental

                    @SerializedName("carrentalstation")
                    private val carRentalStation: CarRentalStation? = carRentalStation

                    @SerializedName("note")
                    private val notes: List<Any>? = notes

                    @SerializedName("line")
                    private val lineName: String? = lineName

                    @SerializedName("taxi")
                    private val taxiInfo: TaxiInfo? = taxiInfo

                    @SerializedName("operatorid")
                    private val operatorIdentifier: String? = operatorIdentifier

                    // Like type, curtailmentsLink has no constructor parameter and stays null for
                    // every Leg built through the constructor.
                    @SerializedName("curtailments")
                    private val curtailmentsLink: String? = null

                    private val bookingUrl: String? = bookingUrl
                    private val availableSeats: Int? = availableSeats
                    private val bikeOption: BikeOption? = bikeOption
                    private val bookingInfo: BookingInfo? = bookingInfo
                    private val parkings: List<Any> = parkings
                    private val fareInformation: FareInformation? = fareInformation

                    @SerializedName("mapfileinfo")
                    private val mapFileInfo: MapFile? = mapFileInfo

                    // "etc-via" goes with the single via, while the plain "via" string belongs to
                    // the vias list. Swapping them would pair a list with the single-object
                    // property.
                    @SerializedName("etc-via")
                    private val via: Via? = via

                    @SerializedName("via")
                    private val vias: List<Any>? = vias

                    @SerializedName("bikesharingstations")
                    private val bikeSharingStations: List<Any> = bikeSharingStations

                    @SerializedName("bikepark")
                    private val bikeParkWrapper: BikeParkWrapper? = bikeParkWrapper

                    // alternatives is nullable yet defaults to an empty list, so it is null only
                    // when null is passed explicitly.
                    data class BikeParkWrapper(
                        @SerializedName("distance")
                        private val distance: Int? = null,
                        @SerializedName("bikePark")
                        private val bikePark: BikePark? = null,
                        @SerializedName("access")
                        val access: String? = null,
                        @SerializedName("bikePath")
                        private val bikePath: BikePath? = null,
                        @SerializedName("alternatives")
                        private val alternatives: List<BikeOption>? = emptyList()
                    ) {
                        /**
                         * actions is non-null and defaults to an empty list, unlike the nullable
                         * fields around it, so callers can iterate it without a null check.
                         */
                        data class BikePark(
                            @SerializedName("id")
                            private val id: String? = null,
                            @SerializedName("lat")
                            private val lat: Double? = null,
                            @SerializedName("lon")
                            private val lon: Double? = null,
                            @SerializedName("name")
                            private val name: String? = null,
                            @SerializedName("operatorId")
                            private val operatorId: String? = null,
                            @SerializedName("capacity")
                            private val capacity: Int? = null,
                            @SerializedName("city")
                            private val city: String? = null,
                            @SerializedName("covered")
                            private val covered: Boolean? = null,
                            @SerializedName("actions")
                            private val actions: List<ActionResponse> = emptyList(),
                            @SerializedName("type")
                            private val type: String? = null
                        )
                    }

                    data class BikePath(
                        @SerializedName("mode")
                        private val mode: String? = null,
                        @SerializedName("shape")
                        private val shape: String? = null,
                        @SerializedName("origin")
                        private val origin: String? = null
                    )
                }
            }
        }
    }
}
