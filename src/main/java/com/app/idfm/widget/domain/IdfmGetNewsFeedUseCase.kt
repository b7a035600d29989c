/*
 * Turns the cached news feed into a stream of news-feed widget items. The repository's cache is
 * read without forcing a refresh, and repeated emissions are dropped. Each feed's articles become
 * click-aware news entries, which the card mapper wraps into one widget item. Click handlers
 * either open an external link or show in-app article details, tracking an event in both cases.
 */
package com.app.idfm.widget.domain

import org.mobilenativefoundation.store.store5.StoreReadRequest
import app.core.LinkOpener
import app.home.cards.CardConfigMapper
import app.home.cards.HomeCardConfig
import app.layout2.WidgetType
import app.widgets.FeatureKey
import app.widgets.WidgetItem
import bravonor.NewsFeedWidget
import logging.Logger2 as Timber
import news.domain.Article
import transport.home.NewsFeedRequestKey
import transport.home.ObvoVelRepository
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import app.util.emitOnlyData
import app.util.mapDataFlow as mapData
import com.app.idfm.widget.NewsDetailsFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.take

class IdfmGetNewsFeedUseCase(
    private val repository: ObvoVelRepository,
    private val widgetItemProvider: CardConfigMapper,
    val sdkTagManager: SDKTagManager,
    val openBrowser: LinkOpener,
) : FeatureKey {

    /**
     * Read once per getWidgetData() call, so a change only affects flows created afterwards.
     */
    var maxNewsCount = 5

    override fun getWidgetData(scope: CoroutineScope): Flow<WidgetItem> {
        // Each article list is capped at maxNewsCount entries; the stream itself keeps running.
        val maxCount = maxNewsCount
        // Served from the cache with refresh = false, so this flow does not itself request fresh
        // data; distinctUntilChanged skips an emission equal to the previous one.
        return repository.newsFeedCache
            .stream(StoreReadRequest.cached(NewsFeedRequestKey(), refresh = false))
            .distinctUntilChanged()
            .mapData { paginatedFeed ->
                paginatedFeed.articles.mapNotNull { feed ->
                    try {
                        // Articles whose entry fails to build are logged and dropped by mapNotNull
                        // before the cap, so with 7 articles and 1 failure the 6 survivors are cut
                        // to 5.
                        NewsFeedWidget.News(
                            imageUrl = feed.imageUrl,
                            title = feed.title,
                            subTitle = feed.category,
                            description = feed.content ?: "",
                            isExternalLink = !feed.linkUrl.isNullOrEmpty()
                        ) {
                            // Copied to a local so the null-or-empty check applies to the value
                            // passed on; a non-empty link is tracked with a link tag and opened in
                            // the browser, otherwise the click is tracked and navigates to the
                            // article's details by articleId.
                            val linkUrl = feed.linkUrl
                            if (!linkUrl.isNullOrEmpty()) {
                                sdkTagManager.track(Events.HOME_SHUTTER_NEWS.value) {
                                    tags = listOf(BaseTag("link", linkUrl))
                                    matomo {}
                                    batch {}
                                }
                                openBrowser.openLink(
                                    context = it.requireContext(),
                                    url = linkUrl,
                                )
                            } else {
                                sdkTagManager.track(Events.HOME_CLICK_NEWS.value) {
                                    matomo {}
                                    batch {}
                                }
                                it.findNavController()
                                    .navigateTo(NewsDetailsFragment.newInstance(feed.articleId))
                            }
                        }
                    } catch (e: Exception) {
                        Timber.logError(Article::class.simpleName ?: "Unknown", feed, Exception(e))
                        null
                    }
                }.take(maxCount).let { newsList ->
                    widgetItemProvider.map(HomeCardConfig.NewsFeedConfiguration(newsList))
                }
            }.emitOnlyData()
    }

    /**
     * Identifies this use case as the news-feed widget.
     */
    override val type: WidgetType = WidgetType.NEWS_FEED
}
