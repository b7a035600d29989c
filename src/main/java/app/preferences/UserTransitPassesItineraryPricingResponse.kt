/*
 * Gson matches these fields by property name, since none has @SerializedName.
 */
package app.preferences

data class UserTransitPassesItineraryPricingResponse(
        val id: String? = null,
        val name: String? = null,
        val mode: String? = null,
        val operatorId: String? = null
)
