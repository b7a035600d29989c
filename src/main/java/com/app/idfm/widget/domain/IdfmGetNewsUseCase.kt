/*
 * Turns a cached news feed page into a page model for the news widget. The repository's Store is
 * read for one page key, and each data emission's NewsFeed is mapped to an IdfmNewsPage. Each
 * article in that page carries a click handler that needs a NavFragment when it runs.
 */
package com.app.idfm.widget.domain

import com.app.idfm.widget.NewsDetailsFragment
import com.app.idfm.widget.data.IdfmNewsPage
import org.mobilenativefoundation.store.store5.StoreReadRequest
import app.core.LinkOpener
import bravonor.NewsFeedWidget
import news.domain.NewsFeed
import transport.home.ObvoVelRepository
import transport.home.NewsFeedRequestKey
import app.util.emitOnlyData
import app.util.mapDataFlow as mapData
import app.bottombar.NavFragment
import kotlinx.coroutines.flow.Flow

/**
 * openBrowser is used only inside the click handlers, so it is not touched while pages are mapped.
 */
class IdfmGetNewsUseCase(val repository: ObvoVelRepository,
                         private val openBrowser: LinkOpener) {

    /**
     * pageId and pageSize form the cache key; a news item without a link opens the details screen
     * of its article.
     */
    operator fun invoke(pageId: Int, pageSize: Int): Flow<IdfmNewsPage> {
        // In Store5, cached with refresh false serves cached data without forcing a fresh fetch.
        return repository
            .newsFeedCache
            .stream(StoreReadRequest.cached(NewsFeedRequestKey(pageId, pageSize), false))
            .mapData { paginatedNewsFeed: NewsFeed ->
                val currentPage = paginatedNewsFeed.pageInfo?.pageNumber ?: 1
                // When page info is missing, both numbers fall back to 1, so such a feed reads as
                // page 1 of 1.
                val totalPage = paginatedNewsFeed.pageInfo?.totalPages ?: 1
                val articles = paginatedNewsFeed.articles.map { newsFeed ->
                    val title = newsFeed.title
                    // The category, not a summary field, fills the widget's summary slot.
                    val summary = newsFeed.category
                    // Null content becomes an empty body.
                    val body = newsFeed.content ?: ""
                    val imageUrl = newsFeed.imageUrl
                    // An empty link counts as no link, the same test the click handler uses, so
                    // the flag matches what a click does.
                    val isExternalLink = !newsFeed.linkUrl.isNullOrEmpty()

                    // Opens the external link when present, otherwise shows the in-app details screen
                    val onClick: (fragment: NavFragment) -> Unit = {
                        newsFeed.linkUrl?.takeIf { link -> link.isNotEmpty() }?.let { url ->
                            openBrowser.openLink(it.requireContext(), url)
                        } ?: it.findNavController().navigateTo(
                            NewsDetailsFragment.newInstance(newsFeed.articleId)
                        )
                    }
                    NewsFeedWidget.News(imageUrl, title, summary, body, isExternalLink = isExternalLink, onNewsClicked = onClick)

                }
                // The total page count goes before the current page number.
                IdfmNewsPage(totalPage, currentPage, articles)
            }.emitOnlyData()
    }
}
