/*
 * Builds two in-memory Store caches over the remote source: one holds news-feed pages keyed by
 * page and page size, the other holds single articles keyed by id. Each entry expires three
 * minutes after it was written, and the next request for that key then fetches it again.
 */
package transport.home

import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import core.option.Option
import core.option.optionOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import news.domain.Article
import news.domain.NewsFeed
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultObvoVelRepository(
    private val remoteSource: RemoteObvoVelDataSource
) : ObvoVelRepository {

    /**
     * A remote error becomes a NewsFeed with no articles, so a failed page is cached for three
     * minutes like a real one. Equal keys such as NewsFeedRequestKey(1, 20) share one entry
     * because the key is a data class.
     */
    override val newsFeedCache: Store<NewsFeedRequestKey, NewsFeed> = StoreBuilder
        .from(Fetcher.of { requestKey: NewsFeedRequestKey ->
            when (val result = remoteSource.getNewsFeed(requestKey.page, requestKey.pageSize)) {
                is Result.Error -> NewsFeed(articles = emptyList())
                is Result.Success -> result.data
            }
        })
        .cachePolicy(
            MemoryPolicy.builder<NewsFeedRequestKey, NewsFeed>()
                .setExpireAfterWrite(3.toDuration(DurationUnit.MINUTES))
                .build()
        )
        .build()


    /**
     * A failed article fetch is wrapped by null.optionOf() rather than thrown, and is cached for
     * three minutes like a found article.
     */
    override val newsFeedArticleCache: Store<String, Option<Article>> = StoreBuilder
        .from(Fetcher.of { articleId: String ->
            remoteSource.getNewsFeedArticle(articleId).getOrNull().optionOf()
        })
        .cachePolicy(
            MemoryPolicy.builder<String, Option<Article>>()
                .setExpireAfterWrite(3.toDuration(DurationUnit.MINUTES))
                .build()
        )
        .build()

}
