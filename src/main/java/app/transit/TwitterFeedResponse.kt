package app.transit

import n00.c_2

/**
 * Every field defaults to null, so an empty instance is valid.
 */
data class TwitterFeedResponse(
    @c_2("html") val html: String? = null,
    @c_2("url") val url: String? = null,
    @c_2("cacheAge") val cacheAge: Long? = null
)
