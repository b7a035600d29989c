package app.ticket.config

import n00.c_2

/**
 * Every language defaults to null, so a missing key leaves that language unset.
 */
data class LocalizedTextResponse(
    @c_2("en") val en: String? = null,
    @c_2("fr") val fr: String? = null,
    @c_2("es") val es: String? = null,
    @c_2("it") val it: String? = null,
    @c_2("pt") val pt: String? = null,
    @c_2("de") val de: String? = null
)
