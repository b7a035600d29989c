/*
 * Gson model of ticket settings: configurable ticket ids from the ids key, a conflicts map from
 * conflictsMatrix, and a tolerance in days.
 */
package app.ticket.config

import com.google.gson.annotations.SerializedName

data class TicketsConfigurationResponse(
    @SerializedName("ids") val configurableTicketIds: List<Int>? = null,
    @SerializedName("conflictsMatrix") val conflicts: Map<String, List<String>>? = null,
    @SerializedName("naExpiredToleranceDays") val naExpiredToleranceDays: Int? = null
)
