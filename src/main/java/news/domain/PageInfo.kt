package news.domain

/** Where a page of the news feed stands in the whole feed. */
data class PageInfo(
    val totalPages: Int,
    val pageNumber: Int,
    val elementsPerPage: Int,
    val totalElements: Int,
)
