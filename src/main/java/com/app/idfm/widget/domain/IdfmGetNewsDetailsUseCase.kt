/*
 * Looks up one news article by id inside a page of the news feed store and exposes it as a flow.
 */
package com.app.idfm.widget.domain

import com.dropbox.android.external.store4.StoreRequest
import com.calberio.model.core.data.newsfeed.NewsFeed
import com.calberio.repository.core.data.transport.home.ObvoVelRepository
import com.calberio.repository.core.data.transport.home.NewsFeedRequestKey
import app.util.emitOnlyData
import app.util.mapDataFlow as mapData

import kotlinx.coroutines.flow.Flow

class IdfmGetNewsDetailsUseCase(val repository: ObvoVelRepository) {

    /**
     * Null page or pageSize go unchanged into the request key, and an id absent from that page
     * yields null.
     */
    operator fun invoke(id: String, page: Int?, pageSize: Int?): Flow<NewsFeed?> {
        // Passing false means no forced refresh, so cached data is served when present.
        return repository.getNewsFeed()
            .stream(StoreRequest.cached(NewsFeedRequestKey(page, pageSize), false))
            .mapData {
                // Pick the article with the requested id from the cached page
                it.articles.firstOrNull { it.id == id }
            }
            .emitOnlyData()
    }
}
