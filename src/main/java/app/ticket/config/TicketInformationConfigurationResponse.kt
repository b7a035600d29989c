package app.ticket.config

import n00.c_2

/**
 * A missing sections key yields null rather than an empty list.
 */
data class TicketInformationConfigurationResponse(
    @c_2("sections") val sections: List<TicketInformationConfigurationSectionResponse>? = null
)
