/*
 * Gson root holding the optional list of ticket information sections, null when absent.
 */
package app.ticket.config

import com.google.gson.annotations.SerializedName

data class TicketInformationConfigurationResponse(
    @SerializedName("sections") val sections: List<TicketInformationConfigurationSectionResponse>? = null
)
