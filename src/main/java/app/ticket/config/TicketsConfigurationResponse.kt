package app.ticket.config

import n00.c_2

/**
 * Ids arrive as Int but conflict keys are Strings; every field may be null.
 */
data class TicketsConfigurationResponse(
    @c_2("ids") val configurableTicketIds: List<Int>? = null,
    @c_2("conflictsMatrix") val conflicts: Map<String, List<String>>? = null,
    @c_2("naExpiredToleranceDays") val naExpiredToleranceDays: Int? = null
)
