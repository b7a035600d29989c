/*
 * Paging state for news entries; it defaults to page 1 of 1, an empty list and not loading.
 */
package news

import bravonor.NewsFeedWidget

data class NewsViewState(
    val loading: Boolean = false,
    val totalPages: Int = 1,
    val currentPage: Int = 1,
    val items: List<NewsFeedWidget.News> = listOf()
)
