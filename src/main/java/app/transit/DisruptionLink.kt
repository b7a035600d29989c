package app.transit

import n00.c_2

/**
 * id defaults to null, so a link may carry no identifier.
 */
data class DisruptionLink(
    @c_2("id") val id: String? = null
)
