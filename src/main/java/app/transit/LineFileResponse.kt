package app.transit

import n00.c_2

/**
 * Name and url both default to null, so either may be absent.
 */
data class LineFileResponse(
    @c_2("name") val name: String? = null,
    @c_2("url") val url: String? = null
)
