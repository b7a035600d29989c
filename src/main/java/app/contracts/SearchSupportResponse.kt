package app.contracts

import n00.c_2

/**
 * Both fields default to null. The domain mapper treats null items as an empty list.
 */
internal data class SearchSupportResponse(
    @c_2("items") val items: List<MediaContentResponse>? = null,
    @c_2("page") val page: PageResponse? = null,
)
