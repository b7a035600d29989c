/*
 * Bundles one page of news entries with its page number and the page total.
 */
package news

import bravonor.NewsFeedWidget

data class NewsPage(
    val totalPages: Int,
    val currentPage: Int,
    val news: List<NewsFeedWidget.News>
)
