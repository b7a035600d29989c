package app.journey8

import app.action.ActionResponse
import app.transit.StopPointResponse
import n00.c_2

/**
 * estimatedResults is the only non-nullable constructor parameter, so a JourneyResponse cannot be
 * built without it, while group, header and journeyId may all be null.
 */
class JourneyResponse(
    @c_2("group") val group: Group?,
    @c_2("estimatedResults") private val estimatedResults: Boolean,
    @c_2("header") private val header: Header?,
    @c_2("journeyId") val journeyId: String?,
) {

    /**
     * Group, Results and Journey give every property an initializer, so each can be built with no
     * arguments and every field starts as null or an empty list.
     */
    class Group {
        @c_2("results")
        private val results: Results? = null

        class Results {
            @c_2("journeys")
            private val journeys: List<Journey>? = null

            @c_2("errormessagefr")
            private val errorMessageFr: String? = null

            @c_2("previousArrivalDate")
            private val previousArrivalDate: String? = null


            @c_2("from")
            private val from: StopPointResponse? = null

            @c_2("to")
            private val to: StopPointResponse? = null

            class Journey {

                @c_2("arrivaldatetime")
                private val arrivalDateTime: String? = null

                // voir PricingResponse
                @c_2("pricing")
                private val pricing: PricingResponse? = null

                @c_2("totaltimewalker")
                private val totalTimeWalker: Int? = null // une grandeur correspondant au temps total de marche

                @c_2("totaldistancewalker")
                private val totalDistanceWalker: Int? = null // une grandeur correspondant à la distance totale de marche

                @c_2("datetime")
                private val dateTime: String? = null

                @c_2("duration")
                private val duration: Int? = null

                @c_2("state")
                private val state: String? = null

                // voir JourneyDetail
                @c_2("details")
                private val details: JourneyDetail? = null

                /**
                 * Unlike its sibling fields, sections is non-null and starts as an empty list
                 * rather than null.
                 */
                @c_2("sections")
                private val sections: List<Section> = emptyList()

                @c_2("score")
                private val score: Score? = null

                /**
                 * Every parameter has a default, so PricingResponse() is valid; displayFareDetails
                 * is the only one that starts true, and the three lists start empty.
                 */
                data class PricingResponse(
                    @c_2("totalcost")
                    val totalcost: Int? = null,

                    @c_2("totalPublicTransportCost")
                    val totalPublicTransportCost: Int? = null,

                    @c_2("currency")
                    val currency: String? = null,

                    @c_2("fareAvailability")
                    val fareAvailability: String? = null,

                    @c_2("fareTitle")
                    val fareTitle: String? = null,

                    @c_2("fareinformations")
                    val fareinformations: List<FareInformation> = emptyList(),

                    @c_2("pricingInformation")
                    val pricingInformation: PricingInformationResponse? = null,

                    @c_2("fareSubscriptionCoverage")
                    val fareSubscriptionCoverage: String? = null,

                    @c_2("fareLabels")
                    val fareLabels: List<String> = emptyList(),

                    @c_2("displayFareDetails")
                    val displayFareDetails: Boolean = true,

                    @c_2("actions")
                    private val actions: List<ActionResponse> = emptyList(),
                )

                // Ceci fait partie des données de `PricingResponse`.
                data class PricingInformationResponse(
                    @c_2("title")
                    val title: String? = null,

                    @c_2("description")
                    val description: String? = null,

                    @c_2("link")
                    val link: LinkResponse? = null,

                ) {
                    data class LinkResponse(
                        @c_2("url")
                        val url: String? = null,

                        @c_2("label")
                        val label: String? = null,
                    )
                }

                /**
                 * A missing value stays null rather than 0, so a null score can be told apart from
                 * a zero score.
                 */
                data class Score(
                    @c_2("value")
                    val value: Int? = null
                )
            }
        }
    }

    data class Header(
        @c_2("text")
        val text: String? = null
    )
}
