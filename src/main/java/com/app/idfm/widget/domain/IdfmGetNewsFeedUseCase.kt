package com.app.idfm.widget.domain

import com.dropbox.android.external.store4.StoreRequest
import com.calberio.core.domain.OpenBrowserUseCase
import com.calberio.feature.interop.pribevio.widgets.WidgetData
import com.calberio.feature.interop.instantbase.GetNewsFeedUseCase
import bravonor.NewsFeedWidget
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.HomePanelsV2
import com.calberio.model.core.data.newsfeed.NewsFeed
import com.calberio.model.feature.pribevio.DataSection
import com.calberio.model.feature.pribevio.Section
import com.calberio.model.feature.pribevio.WidgetDataProvider
import com.calberio.repository.core.data.transport.home.NewsFeedRequestKey
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.calberio.sdktagmanager.tags.BaseTag
import com.`is`.android.domain.home.DefaultGetNewsFeedUseCase
import app.util.emitOnlyData
import app.util.mapDataFlow as mapData
import com.app.idfm.widget.NewsDetailsFragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.take

class IdfmGetNewsFeedUseCase(
    private val defaultGetNewsFeedUseCase: DefaultGetNewsFeedUseCase,
    val sdkTagManager: SDKTagManager,
    val openBrowser: OpenBrowserUseCase,
) : GetNewsFeedUseCase, WidgetDataProvider {

    /**
     * Read once per invoke() call, so a change only affects flows created afterwards.
     */
    var maxNewsCount = 5

    override fun invoke(): Flow<Section> {
        // take counts stream emissions, not articles: the flow completes after maxNewsCount
        // distinct emissions, and each article list is passed on untrimmed.
        return defaultGetNewsFeedUseCase.repository.newsFeed
            .stream(StoreRequest.cached(NewsFeedRequestKey(), refresh = false))
            .distinctUntilChanged()
            .take(maxNewsCount)
            .mapData { paginatedFeed ->
                val widgetItemProvider = defaultGetNewsFeedUseCase.widgetItemProvider
                // An article whose widget fails to build is logged and dropped, so one bad entry
                // doesn't fail the whole section.
                paginatedFeed.articles.mapNotNull { feed ->
                    try {
                        NewsFeedWidget.News(
                            imageUrl = feed.imageUrl,
                            title = feed.title,
                            category = feed.subTitle,
                            body = feed.description ?: "",
                            hasLink = !feed.linkUrl.isNullOrEmpty()
                        ) {
                            // Copied to a local so the null check below can smart-cast it.
                            val linkUrl = feed.linkUrl
                            if (linkUrl != null) {
                                // Linked articles are tracked with the URL as a tag and opened in
                                // a browser.
                                sdkTagManager.track(Events.HOME_SHUTTER_NEWS.value) {
                                    tags = listOf(BaseTag("link", linkUrl))
                                    matomo {}
                                    batch {}
                                }
                                openBrowser(
                                    context = it.requireContext(),
                                    url = linkUrl,
                                )
                            } else {
                                // Articles without a link open the in-app details screen for their
                                // id.
                                sdkTagManager.track(Events.HOME_CLICK_NEWS.value) {
                                    matomo {}
                                    batch {}
                                }
                                it.findNavController()
                                    .navigate(NewsDetailsFragment.newInstance(feed.id))
                            }
                        }
                    } catch (e: Exception) {
                        Timber.parser(NewsFeed::class.simpleName ?: "Unknown", feed, Exception(e))
                        null
                    }
                }.let { newsList ->
                    listOf(widgetItemProvider.provideWidget(WidgetData.NewsFeed(newsList)))
                }.let { DataSection(it, true) }
            }.emitOnlyData()
    }

    /**
     * The panel type is taken from the default use case, which this class wraps.
     */
    override val provides: HomePanelsV2
        get() = defaultGetNewsFeedUseCase.provides
}
