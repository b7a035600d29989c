package app.journey8

import app.action.ActionResponse
import app.transit.StopPointResponse
import com.google.gson.annotations.SerializedName

/**
 * estimatedResults is the only non-nullable constructor parameter, so a JourneyResponse cannot be
 * built without it, while group, header and journeyId may all be null.
 */
class JourneyResponse(
    @SerializedName("group") val group: Group?,
    @SerializedName("estimatedResults") private val estimatedResults: Boolean,
    @SerializedName("header") private val header: Header?,
    @SerializedName("journeyId") val journeyId: String?,
) {

    /**
     * Group, Results and Journey give every property an initializer, so each can be built with no
     * arguments and every field starts as null or an empty list.
     */
    class Group {
        @SerializedName("results")
        private val results: Results? = null

        class Results {
            @SerializedName("journeys")
            private val journeys: List<Journey>? = null

            @SerializedName("errormessagefr")
            private val errorMessageFr: String? = null

            @SerializedName("previousArrivalDate")
            private val previousArrivalDate: String? = null


            @SerializedName("from")
            private val from: StopPointResponse? = null

            @SerializedName("to")
            private val to: StopPointResponse? = null

            class Journey {

                @SerializedName("arrivaldatetime")
                private val arrivalDateTime: String? = null

                // voir PricingResponse
                @SerializedName("pricing")
                private val pricing: PricingResponse? = null

                @SerializedName("totaltimewalker")
                private val totalTimeWalker: Int? = null // une grandeur correspondant au temps total de marche

                @SerializedName("totaldistancewalker")
                private val totalDistanceWalker: Int? = null // une grandeur correspondant à la distance totale de marche

                @SerializedName("datetime")
                private val dateTime: String? = null

                @SerializedName("duration")
                private val duration: Int? = null

                @SerializedName("state")
                private val state: String? = null

                // voir JourneyDetail
                @SerializedName("details")
                private val details: JourneyDetail? = null

                /**
                 * Unlike its sibling fields, sections is non-null and starts as an empty list
                 * rather than null.
                 */
                @SerializedName("sections")
                private val sections: List<Section> = emptyList()

                @SerializedName("score")
                private val score: Score? = null

                /**
                 * Every parameter has a default, so PricingResponse() is valid; displayFareDetails
                 * is the only one that starts true, and the three lists start empty.
                 */
                data class PricingResponse(
                    @SerializedName("totalcost")
                    val totalcost: Int? = null,

                    @SerializedName("totalPublicTransportCost")
                    val totalPublicTransportCost: Int? = null,

                    @SerializedName("currency")
                    val currency: String? = null,

                    @SerializedName("fareAvailability")
                    val fareAvailability: String? = null,

                    @SerializedName("fareTitle")
                    val fareTitle: String? = null,

                    @SerializedName("fareinformations")
                    val fareinformations: List<FareInformation> = emptyList(),

                    @SerializedName("pricingInformation")
                    val pricingInformation: PricingInformationResponse? = null,

                    @SerializedName("fareSubscriptionCoverage")
                    val fareSubscriptionCoverage: String? = null,

                    @SerializedName("fareLabels")
                    val fareLabels: List<String> = emptyList(),

                    @SerializedName("displayFareDetails")
                    val displayFareDetails: Boolean = true,

                    @SerializedName("actions")
                    private val actions: List<ActionResponse> = emptyList(),
                )

                // Ceci fait partie des données de `PricingResponse`.
                data class PricingInformationResponse(
                    @SerializedName("title")
                    val title: String? = null,

                    @SerializedName("description")
                    val description: String? = null,

                    @SerializedName("link")
                    val link: LinkResponse? = null,

                ) {
                    data class LinkResponse(
                        @SerializedName("url")
                        val url: String? = null,

                        @SerializedName("label")
                        val label: String? = null,
                    )
                }

                /**
                 * A missing value stays null rather than 0, so a null score can be told apart from
                 * a zero score.
                 */
                data class Score(
                    @SerializedName("value")
                    val value: Int? = null
                )
            }
        }
    }

    data class Header(
        @SerializedName("text")
        val text: String? = null
    )
}
