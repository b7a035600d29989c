package usecase

import app.util.emitOnlyData
import core.option.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import newsdetail.NewsItemDetail
import newsdetail.toNewsItemDetail
import org.mobilenativefoundation.store.store5.StoreReadRequest
import transport.home.ObvoVelRepository

/**
 * The details of one news article, read through the repository's article cache: null when the
 * server has no such article.
 */
class GetNewsDetailsUseCase(private val repository: ObvoVelRepository) {

    operator fun invoke(articleId: String): Flow<NewsItemDetail?> =
        repository.newsFeedArticleCache
            .stream(StoreReadRequest.cached(articleId, refresh = false))
            .emitOnlyData()
            .map { it.getOrNull()?.toNewsItemDetail() }
}
