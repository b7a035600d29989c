package app.journey8

import app.action.ActionResponse
import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

/**
 * Only estimatedResults is non-null and has no default. The other fields are nullable but also
 * have no defaults, so every construction must pass all four.
 */
data class JourneyResponse(
    @SerializedName("estimatedResults") val estimatedResults: Boolean,
    @SerializedName("groups") val groups: List<Group2>?,
    @SerializedName("errors") val errors: List<Error>?,
    @SerializedName("header") val header: Header?
)
{
    data class Header(
        @SerializedName("text")  val text: String? = null
    )

    /**
     * Errors can appear per group as well as on the whole response.
     */
    data class Group2(
        @SerializedName("name") val name: String? = null,
        @SerializedName("display") val display: Boolean? = null,
        @SerializedName("information") val information: InformationResponse? = null,
        @SerializedName("errors") val errors: List<Error>? = null,
        @SerializedName("noticeType") val noticeType: String? = null,
        @SerializedName("results") val results: Results? = null
    ) {
        /**
         * Each date comes twice, as a plain string and as an ISO 8601 string. Both stay unparsed
         * Strings here.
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
            @SerializedName("external") val external: List<External>? = null
            ) {
            data class External(
                @SerializedName("headline") val headline: String? = null,
                @SerializedName("icon") val icon: String? = null,
                @SerializedName("title") val title: String? = null,
                @SerializedName("text") val text: String? = null,
                @SerializedName("actions") val actions: List<ActionResponse> = emptyList(),
            )
            /**
             * Only header is a var. It is part of the generated equals and hashCode, so changing
             * it on an instance held in a hash-based set or map key breaks lookup of that entry.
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
                @SerializedName("pricing") val pricing: Pricing? = null,
                @SerializedName("pricings") val pricings: List<Pricing>? = null,

                @SerializedName("journeySummaryCode") val summaryCode: String? = null,
                @SerializedName("header") var header: String? = null
            )
        }

    }
}
