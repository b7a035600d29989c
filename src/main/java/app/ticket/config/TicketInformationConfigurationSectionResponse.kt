package app.ticket.config

import n00.c_2

/**
 * Every field is optional; title, text and their Watch and Rce variants may each be null.
 */
data class TicketInformationConfigurationSectionResponse(
    @c_2("title") val title: LocalizedTextResponse? = null,
    @c_2("titleWatch") val titleWatch: LocalizedTextResponse? = null,
    @c_2("icon") val iconUrl: String? = null,
    @c_2("text") val text: LocalizedTextResponse? = null,
    @c_2("textWatch") val textWatch: LocalizedTextResponse? = null,
    @c_2("textRce") val textRce: LocalizedTextResponse? = null
)
