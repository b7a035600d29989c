package app.journey8

import app.action.ActionResponse
import app.serialization.SerializedName
import app.transit.StopPointResponse

// Journey search response model: the header, the groups with their results, and the journey,
// fare information, fare location and fare ticket types nested in them.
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
     * Errors can appear on a group as well as on the top-level response, so both lists need
     * checking. Display is a nullable Boolean, so an absent value is not the same as false.
     */
    data class Group(
            @SerializedName("name")
            val name: String?,

            @SerializedName("display")
            val display: Boolean?,

            @SerializedName("information")
            val information: InformationResponse?,

            @SerializedName("errors")
            val errors: List<Error>?,

            @SerializedName("noticeType")
            val noticeType: String?,

            @SerializedName("results")
            val results: Results?
    ) {

        /**
         * Each date arrives twice, as a raw string and as an ISO-8601 string. Read the Iso8601
         * variant when parsing, because the raw format is not fixed here. Every field is nullable
         * with no default, so each one must be passed when constructing this in code.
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
             * header is the only var in this model, so it can be set after parsing. Being a data
             * class property, it takes part in equals and hashCode, so changing it on a Journey
             * held in a HashSet or used as a map key strands that entry. The Kotlin name
             * summaryCode differs from its key "journeySummaryCode", so renaming the property
             * leaves the wire format unchanged. The list properties default to empty when built in
             * Kotlin without those arguments. Pricing is held both as a single pricing and as a
             * pricings list, and partners keeps List<Any> because no element type is fixed here.
             */
            data class Journey(
                    @SerializedName("id")
                    val id: String? = null,

                    @SerializedName("actions")
                    val actions: List<ActionResponse> = emptyList(),

                    @SerializedName("origin")
                    val origin: String? = null,

                    @SerializedName("realstartdatetime")
                    val realstartdatetime: String? = null,

                    @SerializedName("realStartDateTimeIso8601")
                    val realStartDateTimeIso8601: String? = null,

                    @SerializedName("arrivaldatetime")
                    val arrivaldatetime: String? = null,

                    @SerializedName("arrivalDateTimeIso8601")
                    val arrivalDateTimeIso8601: String? = null,

                    @SerializedName("totaltime")
                    val totaltime: Int? = null,

                    @SerializedName("totaltimewalker")
                    val totaltimewalker: Int? = null,

                    @SerializedName("totalTimeCar")
                    val totalTimeCar: Int? = null,

                    @SerializedName("totaldistancewalker")
                    val totaldistancewalker: Int? = null,

                    @SerializedName("co2")
                    val co2: String? = null,

                    @SerializedName("carco2")
                    val carco2: String? = null,

                    @SerializedName("carPrice")
                    val carPrice: Int? = null,

                    @SerializedName("changescount")
                    val changescount: Int? = null,

                    @SerializedName("fareAvailability")
                    val fareAvailability: String? = null,

                    @SerializedName("fareinformations")
                    val fareinformations: List<FareInformation> = emptyList(),

                    @SerializedName("criterion")
                    val criterion: String? = null,

                    @SerializedName("score")
                    val score: Score? = null,

                    @SerializedName("paths")
                    val paths: List<Leg> = emptyList(),

                    @SerializedName("totalcost")
                    val totalcost: Int? = null,

                    @SerializedName("ridesharingOperator")
                    val ridesharingOperator: String? = null,

                    @SerializedName("modes")
                    val modes: List<String> = emptyList(),

                    @SerializedName("partners")
                    val partners: List<Any> = emptyList(),

                    @SerializedName("pricing")
                    val pricing: Pricing? = null,

                    @SerializedName("pricings")
                    val pricings: List<Pricing>? = null,

                    @SerializedName("journeySummaryCode")
                    val summaryCode: String? = null,

                    @SerializedName("header")
                    var header: String? = null
            ) {

                // Every field defaults to null, and unavailable is a Boolean?, so a missing flag
                // stays distinct from an explicit false. Code testing it must pick which of the
                // two it treats as available.
                data class FareInformation(
                        @SerializedName("start")
                        val start: FareInformationLocation? = null,

                        @SerializedName("end")
                        val end: FareInformationLocation? = null,

                        @SerializedName("ticket")
                        val ticket: FareInformationTicket? = null,

                        @SerializedName("unavailable")
                        val unavailable: Boolean? = null
                ) {

                    /**
                     * Coordinates are Double? and may be absent, so check both before building a
                     * position. Realtime is carried as an Int, not a Boolean.
                     */
                    data class FareInformationLocation(
                            @SerializedName("type")
                            val type: String? = null,

                            @SerializedName("id")
                            val id: String? = null,

                            @SerializedName("name")
                            val name: String? = null,

                            @SerializedName("lat")
                            val lat: Double? = null,

                            @SerializedName("lon")
                            val lon: Double? = null,

                            @SerializedName("city")
                            val city: String? = null,

                            @SerializedName("postalCode")
                            val postalCode: String? = null,

                            @SerializedName("wheelchairboarding")
                            val wheelchairboarding: String? = null,

                            @SerializedName("haselevator")
                            val haselevator: String? = null,

                            @SerializedName("stopareaid")
                            val stopareaid: String? = null,

                            @SerializedName("simUrl")
                            val simUrl: String? = null,

                            @SerializedName("extid")
                            val extid: String? = null,

                            @SerializedName("timetableid")
                            val timetableid: String? = null,

                            @SerializedName("realtime")
                            val realtime: Int? = null,

                            @SerializedName("timetableinfo")
                            val timetableinfo: String? = null
                    )

                    /**
                     * Cost is an Int and comes with a separate currency string. Read the two
                     * together when formatting a price.
                     */
                    data class FareInformationTicket(
                            @SerializedName("id")
                            val id: String? = null,

                            @SerializedName("name")
                            val name: String? = null,

                            @SerializedName("code")
                            val code: String? = null,

                            @SerializedName("cost")
                            val cost: Int? = null,

                            @SerializedName("currency")
                            val currency: String? = null,

                            @SerializedName("isNorraLin")
                            val isNorraLin: Boolean? = null,

                            @SerializedName("actions")
                            val actions: List<ActionResponse> = emptyList(),

                            @SerializedName("otherFareOffers")
                            val otherFareOffers: List<String> = emptyList()
                    )
                }
            }
        }
    }

    /**
     * Unlike the other top-level fields, text has a default, so a Header can be created with no
     * arguments.
     */
    data class Header(
            @SerializedName("text")
            val text: String? = null
    )
}
