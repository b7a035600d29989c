/*
 * Asks the news service for a feed page or one article, and both calls pass the current network id
 * from AppNetworkManager. A successful response is mapped to the domain type, and an error is
 * passed back unchanged.
 */
package transport.home

import app.core.result.toResult
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import news.feed.toArticle
import news.feed.toNewsFeed
import news.domain.Article
import news.domain.NewsFeed

class RemoteObvoVelDataSource(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
) {

    suspend fun getNewsFeed(page: Int?, pageSize: Int?): Result<NewsFeed> {
        // The network id is read on each call, so a changed network applies to the next request.
        val result = service.newsFeedAsync(
            networkId = appNetworkManager.network.id,
            pageNumber = page,
            pageSize = pageSize,
        ).toResult()
        // Only Success data is converted, and an Error is returned as it came from toResult.
        return when (result) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toNewsFeed())
        }
    }

    suspend fun getNewsFeedArticle(articleId: String): Result<Article> {
        val result = service.newsFeedArticleAsync(
            networkId = appNetworkManager.network.id,
            articleId = articleId,
        ).toResult()
        return when (result) {
            is Result.Error -> result
            is Result.Success -> Result.Success(result.data.toArticle())
        }
    }
}
