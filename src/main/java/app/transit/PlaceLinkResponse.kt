package app.transit

import n00.c_2

/**
 * Both fields are nullable. toPlaceLinkDomain yields no link unless both are set.
 */
data class PlaceLinkResponse(
    @c_2("url") val url: String? = null,
    @c_2("type") val type: String? = null,
)
