package app.demand

import n00.c_2

/**
 * page is private, so callers can read only items.
 */
data class MyDemandsResponse(
    @c_2("items") val items: List<DemandsItemResponse> = emptyList(),
    @c_2("page") private val page: PageResponse? = null,
)
