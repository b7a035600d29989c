package app.journey8

import app.action.ActionResponse
import app.extra.Elevation
import app.transit.StopPointResponse
import n00.c_2

/**
 * Both properties are non-null with no default, so a JourneyResponse cannot be built without a
 * header and a list of groups. That list may be empty.
 */
data class JourneyResponse(

    @c_2("header")
    private val header: Header,

    @c_2("groups")
    private val groups: List<Group>
) {
    /**
     * text defaults to null, so a Header built with no arguments carries no text.
     */
    data class Header(@c_2("text") val text: String? = null)

    data class Group(
        @c_2("currentStartDate")
        private val currentStartDate: String?,
        @c_2("noticeType")
        private val noticeType: String?,
        @c_2("results")
        private val results: Results?
    ) {

        /**
         * Every field except journeys defaults to null, so a Results can be built from journeys
         * alone. journeys may itself be null, which is distinct from an empty list.
         */
        data class Results(
            @c_2("journeys")
            private val journeys: List<Journey>?,

            @c_2("errorcode")
            private val errorCode: Int? = null,
            @c_2("errormessage")
            private val errorMessage: String? = null,
            @c_2("errormessagefr")
            private val errorMessageFr: String? = null,

            @c_2("nextStartDate")
            private val nextStartDate: String? = null,
            @c_2("nextStartDateIso8601")
            private val nextStartDateIso8601: String? = null,
            @c_2("previousArrivalDate")
            private val previousArrivalDate: String? = null,
            @c_2("previousArrivalDateIso8601")
            private val previousArrivalDateIso8601: String? = null,
            @c_2("external")
            private val external: List<ExternalInfo>? = null
        ) {

            /**
             * The c_2 strings mix casings, for example "arrivaldatetime" next to
             * "arrivalDateTimeIso8601". They are distinct strings, so one must not be normalised
             * to the other.
             */
            data class Journey(
                @c_2("realStartDateTimeIso8601")
                private val realStartDateTimeIso8601: String?,
                @c_2("arrivaldatetime")
                private val arrivalDateTime: String?,
                @c_2("arrivalDateTimeIso8601")
                private val arrivalDateTimeIso8601: String?,
                @c_2("totaltime")
                private val totalTime: Int?,

                @c_2("totaltimewalker")
                private val totalTimeWalker: Int? = null,
                @c_2("totalTimeCar")
                private val totalTimeCar: Int? = null,
                @c_2("carPrice")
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

                    @c_2("actions")
                    private val actions: List<ActionResponse>? = actions

                    // The c_2 strings "from" and "to" differ from the property names start and
                    // end, as "operator" and "line" do below for operatorName and lineName.
                    @c_2("from")
                    val start: StopPointResponse? = start

                    @c_2("to")
                    val end: StopPointResponse? = end

                    @c_2("startdatetime")
                    private val startDateTime: String? = startDateTime

                    @c_2("startDateTimeIso8601")
                    private val startDateTimeIso8601: String? = startDateTimeIso8601

                    @c_2("arrivaldatetime")
                    private val arrivalDateTime: String? = arrivalDateTime

                    @c_2("arrivalDateTimeIso8601")
                    private val arrivalDateTimeIso8601: String? = arrivalDateTimeIso8601

                    @c_2("waittime")
                    private val waitTime: Int? = waitTime

                    @c_2("commutetime")
                    private val commuteTime: Int? = commuteTime

                    private val cost: Double? = cost

                    @c_2("score")
                    private val score: Score? = score

                    private val distance: Int? = distance

                    @c_2("operator")
                    private val operatorName: String? = operatorName

                    @c_2("stoppoints")
                    private val stopPoints: List<Any> = stopPoints

                    @c_2("extendedshape")
                    private val extendedShape: ExtendedShape? = extendedShape

                    @c_2("parking")
                    private val parking: Parking? = parking

                    @c_2("information")
                    private val information: InformationResponse? = information

                    @c_2("extra")
                    private val extra: Any? = extra

                    private val extraItems: List<Any> = extraItems

                    @c_2("rideSharingOption")
                    private val rideSharingOption: RideSharingOption? = rideSharingOption

                    @c_2("walkpaths")
                    private val walkPaths: List<WalkPath>? = walkPaths

                    @c_2("vehiclejourney")
                    private val vehicleJourney: VehicleJourney? = vehicleJourney

                    private val disruptions: List<Any> = disruptions
                    private val indications: List<Any> = indications
                    private val extraInfo: Any? = extraInfo
                    private val elevation: Elevation? = elevation

                    @c_2("pricingInformation")
                    private val pricingInformation: PricingInformation? =
                        pricingInformation

                    @c_2("kickscooterstations")
                    private val talnoTorStations: List<Any> = talnoTorStations

                    @c_2("kickscooterstation")
                    private val talnoTorStation: TalnoTorStation? = talnoTorStation

                    // freeFloatingVehicle and vehicle share a type but carry different c_2
                    // strings, so they hold two separate values.
                    @c_2("freefloatingvehicle")
                    private val freeFloatingVehicle: FreeFloatingVehicle? = freeFloatingVehicle

                    @c_2("vehicle")
                    private val vehicle: FreeFloatingVehicle? = vehicle

                    @c_2("rideHailingInformation")
                    private val rideHailingInformation: RideHailingInformation? =
                        rideHailingInformation

                    // The parameter is vtcInformation but the property is named vtc, and its c_2
                    // string is "vtc".
                    @c_2("vtc")
                    private val vtc: VtcInformation? = vtcInformation

                    @c_2("carrental")
                    private val carRental: CarRental? = carRental

                    @c_2("carrentalstation")
                    private val carRentalStation: CarRentalStation? = carRentalStation

                    @c_2("note")
                    private val notes: List<Any>? = notes

                    @c_2("line")
                    private val lineName: String? = lineName

                    @c_2("taxi")
                    private val taxiInfo: TaxiInfo? = taxiInfo

                    @c_2("operatorid")
                    private val operatorIdentifier: String? = operatorIdentifier

                    // Like type, curtailmentsLink has no constructor parameter and stays null for
                    // every Leg built through the constructor.
                    @c_2("curtailments")
                    private val curtailmentsLink: String? = null

                    private val bookingUrl: String? = bookingUrl
                    private val availableSeats: Int? = availableSeats
                    private val bikeOption: BikeOption? = bikeOption
                    private val bookingInfo: BookingInfo? = bookingInfo
                    private val parkings: List<Any> = parkings
                    private val fareInformation: FareInformation? = fareInformation

                    @c_2("mapfileinfo")
                    private val mapFileInfo: MapFile? = mapFileInfo

                    // "etc-via" goes with the single via, while the plain "via" string belongs to
                    // the vias list. Swapping them would pair a list with the single-object
                    // property.
                    @c_2("etc-via")
                    private val via: Via? = via

                    @c_2("via")
                    private val vias: List<Any>? = vias

                    @c_2("bikesharingstations")
                    private val bikeSharingStations: List<Any> = bikeSharingStations

                    @c_2("bikepark")
                    private val bikeParkWrapper: BikeParkWrapper? = bikeParkWrapper

                    // alternatives is nullable yet defaults to an empty list, so it is null only
                    // when null is passed explicitly.
                    data class BikeParkWrapper(
                        @c_2("distance")
                        private val distance: Int? = null,
                        @c_2("bikePark")
                        private val bikePark: BikePark? = null,
                        @c_2("access")
                        val access: String? = null,
                        @c_2("bikePath")
                        private val bikePath: BikePath? = null,
                        @c_2("alternatives")
                        private val alternatives: List<BikeOption>? = emptyList()
                    ) {
                        /**
                         * actions is non-null and defaults to an empty list, unlike the nullable
                         * fields around it, so callers can iterate it without a null check.
                         */
                        data class BikePark(
                            @c_2("id")
                            private val id: String? = null,
                            @c_2("lat")
                            private val lat: Double? = null,
                            @c_2("lon")
                            private val lon: Double? = null,
                            @c_2("name")
                            private val name: String? = null,
                            @c_2("operatorId")
                            private val operatorId: String? = null,
                            @c_2("capacity")
                            private val capacity: Int? = null,
                            @c_2("city")
                            private val city: String? = null,
                            @c_2("covered")
                            private val covered: Boolean? = null,
                            @c_2("actions")
                            private val actions: List<ActionResponse> = emptyList(),
                            @c_2("type")
                            private val type: String? = null
                        )
                    }

                    data class BikePath(
                        @c_2("mode")
                        private val mode: String? = null,
                        @c_2("shape")
                        private val shape: String? = null,
                        @c_2("origin")
                        private val origin: String? = null
                    )
                }
            }
        }
    }
}
