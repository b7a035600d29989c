package com.app.idfm.widget.domain

import com.app.idfm.widget.NewsDetailsFragment
import com.app.idfm.widget.data.IdfmNewsPage
import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.domain.OpenBrowserUseCase
import bravonor.NewsFeedWidget
import com.calberio.model.core.data.newsfeed.PaginatedNewsFeed
import com.calberio.repository.core.data.transport.home.ObvoVelRepository
import com.calberio.repository.core.data.transport.home.NewsFeedRequestKey
import app.util.emitOnlyData
import app.util.mapDataFlow as mapData
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.Flow

class IdfmGetNewsUseCase(val repository: ObvoVelRepository,
                         private val openBrowser: OpenBrowserUseCase) {

    /**
     * pageId and pageSize form the cache key and are also passed to the details screen opened from
     * a news item.
     */
    operator fun invoke(pageId: Int, pageSize: Int): Flow<IdfmNewsPage> {
        // With refresh set to false, a cached page is served without forcing a new fetch.
        return repository
            .newsFeed
            .stream(StoreRequest.cached(NewsFeedRequestKey(pageId, pageSize), false))
            .mapData { paginatedNewsFeed: PaginatedNewsFeed ->
                val currentPage = paginatedNewsFeed.page?.number ?: 1
                // A feed without page info counts as a single page, so current and total both
                // default to 1.
                val totalPage = paginatedNewsFeed.page?.totalPages ?: 1
                val articles = paginatedNewsFeed.articles.map { newsFeed ->
                    val title = newsFeed.title
                    val summary = newsFeed.subTitle
                    // A missing description becomes an empty body rather than null.
                    val body = newsFeed.description ?: ""
                    val imageUrl = newsFeed.imageUrl
                    val isExternalLink = !newsFeed.linkUrl.isNullOrEmpty()

                    // Opens the external link when present, otherwise shows the in-app details screen
                    val onClick: (fragment: NavigationFragment) -> Unit = {
                        newsFeed.linkUrl?.let { url ->
                            openBrowser.invoke(it.requireContext(), url)
                        } ?: it.findNavController().navigate(
                            NewsDetailsFragment.newInstance(newsFeed.id, pageId, pageSize)
                        )
                    }
                    NewsFeedWidget.News(imageUrl, title, summary, body, isExternalLink = isExternalLink, onClick = onClick)

                }
                // Total pages comes before the current page here.
                IdfmNewsPage(totalPage, currentPage, articles)
            }.emitOnlyData()
    }
}
