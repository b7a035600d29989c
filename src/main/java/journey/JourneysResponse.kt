/*
 * Describes, for Gson, the JSON of a journey search reply. A top-level object holds an estimate
 * flag, optional header text, errors and a list of groups, and each group wraps its own errors, an
 * optional information block and one results block. The classes only carry data: Gson fills them
 * by their @SerializedName keys. Renaming a Kotlin property leaves the JSON mapping as it is,
 * while editing a key string changes it.
 */
package journey

import app.action.ActionResponse
import app.journey8.JourneyResponse.Group2.Results.External
import app.journey8.JourneyResponse.Group2.Results.Journey
import com.google.gson.annotations.SerializedName
import app.transit.StopPointResponse

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and a reply that lacks
 * a key keeps the default (such as an empty groups list) rather than null.
 */
data class JourneysResponse(

    @SerializedName("estimatedResults")
    val estimatedResults: Boolean = false,

    @SerializedName("groups")
    val groups: List<Group> = emptyList(),

    @SerializedName("errors")
    val errors: List<Error> = emptyList(),

    @SerializedName("header")
    val header: Header? = null

) {

    data class Header(
        @SerializedName("text")
        val text: String? = null
    )

    /**
     * Shared by the top-level errors list and each group's errors, so one shape serves both
     * levels.
     */
    data class Error(

        @SerializedName("type")
        val type: String? = null,

        @SerializedName("code")
        val code: String? = null,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("action")
        val action: ActionResponse? = null
    )

    /**
     * Unlike the other classes here, no parameter has a default, so nothing in this class supplies
     * a value for a key the reply omits.
     */
    data class Group(
        @SerializedName("name")
        val name: String?,

        @SerializedName("display")
        val display: Boolean?,

        @SerializedName("information")
        val information: InformationResponse?,

        @SerializedName("errors")
        val errors: List<Error>,

        @SerializedName("noticeType")
        val noticeType: String?,

        @SerializedName("results")
        val results: Results,
    ) {

        /**
         * Dates arrive in pairs, one plain string and one ISO 8601 string, and both stay text;
         * nothing here parses or compares them.
         */
        data class Results(
            @SerializedName("journeys_id")
            val journeysId: String? = null,

            @SerializedName("actions")
            val actions: List<ActionResponse> = emptyList(),

            @SerializedName("timestamp")
            val timestamp: String? = null,

            @SerializedName("journeycount")
            val journeycount: Int? = null,

            @SerializedName("errorcode")
            val errorcode: Int? = null,

            @SerializedName("errormessagefr")
            val errormessagefr: String? = null,

            @SerializedName("nextStartDate")
            val nextStartDate: String? = null,

            @SerializedName("nextStartDateIso8601")
            val nextStartDateIso8601: String? = null,

            @SerializedName("previousArrivalDate")
            val previousArrivalDate: String? = null,

            @SerializedName("previousArrivalDateIso8601")
            val previousArrivalDateIso8601: String? = null,

            @SerializedName("from")
            val from: StopPointResponse? = null,

            @SerializedName("to")
            val to: StopPointResponse? = null,

            @SerializedName("journeys")
            val journeys: List<Journey> = emptyList(),

            @SerializedName("external")
            val external: List<External> = emptyList(),
        )

        data class InformationResponse(
            @SerializedName("title")
            val title: String? = null,

            @SerializedName("values")
            val values: List<InformationItemResponse> = emptyList(),
        )

        data class InformationItemResponse(
            @SerializedName("title")
            val title: String? = null,

            @SerializedName("description")
            val description: String? = null,

            @SerializedName("type")
            val type: String? = null,
        )
    }
}
