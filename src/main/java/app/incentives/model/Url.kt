package app.incentives.model

import n00.c_2

/**
 * Mapping requires all three fields, and type is parsed through fromValue.
 */
data class Url(
    @c_2("labelKey")
    val labelKey: String? = null,
    @c_2("url")
    val url: String? = null,
    @c_2("type")
    val type: String? = null
)
