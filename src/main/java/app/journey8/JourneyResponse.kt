package app.journey8

import app.action.ActionResponse
import app.transit.StopPointResponse
import n00.c_2

/**
 * Only estimatedResults is non-null and has no default. The other fields are nullable but also
 * have no defaults, so every construction must pass all four.
 */
data class JourneyResponse(
    @c_2("estimatedResults") val estimatedResults: Boolean,
    @c_2("groups") val groups: List<Group2>?,
    @c_2("errors") val errors: List<Error>?,
    @c_2("header") val header: Header?
)
{
    data class Header(
        @c_2("text")  val text: String? = null
    )

    /**
     * Errors can appear per group as well as on the whole response.
     */
    data class Group2(
        @c_2("name") val name: String? = null,
        @c_2("display") val display: Boolean? = null,
        @c_2("information") val information: InformationResponse? = null,
        @c_2("errors") val errors: List<Error>? = null,
        @c_2("noticeType") val noticeType: String? = null,
        @c_2("results") val results: Results? = null
    ) {
        /**
         * Each date comes twice, as a plain string and as an ISO 8601 string. Both stay unparsed
         * Strings here.
         */
        data class Results(
            @c_2("journeys_id") val journeysId: String? = null,
            @c_2("actions") val actions: List<ActionResponse>? = null,
            @c_2("timestamp") val timestamp: String? = null,
            @c_2("journeycount") val journeyCount: Int? = null,
            @c_2("errorcode") val errorCode: Int? = null,
            @c_2("errormessagefr") val errorMessageFr: String? = null,
            @c_2("nextStartDate") val nextStartDate: String? = null,
            @c_2("nextStartDateIso8601") val nextStartDateIso8601: String? = null,
            @c_2("previousArrivalDate") val previousArrivalDate: String? = null,
            @c_2("previousArrivalDateIso8601") val previousArrivalDateIso8601: String? = null,
            @c_2("from") val from: StopPointResponse? = null,
            @c_2("to") val to: StopPointResponse? = null,
            @c_2("journeys") val journeys: List<Journey>? = null,
            @c_2("external") val external: List<External>? = null
            ) {
            data class External(
                @c_2("headline") val headline: String? = null,
                @c_2("icon") val icon: String? = null,
                @c_2("title") val title: String? = null,
                @c_2("text") val text: String? = null,
                @c_2("actions") val actions: List<ActionResponse> = emptyList(),
            )
            /**
             * Only header is a var. It is part of the generated equals and hashCode, so changing
             * it on an instance held in a hash-based set or map key breaks lookup of that entry.
             */
            data class Journey(
                @c_2("id") val id: String? = null,
                @c_2("actions") val actions: List<ActionResponse> = emptyList(),
                @c_2("origin") val origin: String? = null,
                @c_2("realstartdatetime") val realstartdatetime: String? = null,
                @c_2("realStartDateTimeIso8601") val realStartDateTimeIso8601: String? = null,
                @c_2("arrivaldatetime") val arrivaldatetime: String? = null,
                @c_2("arrivalDateTimeIso8601") val arrivalDateTimeIso8601: String? = null,
                @c_2("totaltime") val totaltime: Int? = null,
                @c_2("totaltimewalker") val totaltimewalker: Int? = null,
                @c_2("totalTimeCar") val totalTimeCar: Int? = null,
                @c_2("totaldistancewalker") val totaldistancewalker: Int? = null,
                @c_2("co2") val co2: String? = null,
                @c_2("carco2") val carco2: String? = null,
                @c_2("carPrice") val carPrice: Int? = null,
                @c_2("changescount") val changescount: Int? = null,
                @c_2("fareAvailability") val fareAvailability: String? = null,
                @c_2("fareinformations") val fareinformations: List<FareInformation> = emptyList(),
                @c_2("criterion") val criterion: String? = null,
                @c_2("score") val score: Score? = null,
                @c_2("paths") val paths: List<Leg> = emptyList(),
                @c_2("totalcost") val totalcost: Int? = null,
                @c_2("ridesharingOperator") val ridesharingOperator: String? = null,
                @c_2("modes") val modes: List<String> = emptyList(),
                @c_2("partners") val partners: List<Any> = emptyList(),
                @c_2("pricing") val pricing: Pricing? = null,
                @c_2("pricings") val pricings: List<Pricing>? = null,

                @c_2("journeySummaryCode") val summaryCode: String? = null,
                @c_2("header") var header: String? = null
            )
        }

    }
}
