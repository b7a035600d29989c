package app.demand

import n00.c_2

/**
 * Both fields are private and nullable, so nothing outside reads them.
 */
data class PageResponse(
    @c_2("offset") private val offset: Int? = null,
    @c_2("totalElements") private val totalElements: Int? = null,
)
