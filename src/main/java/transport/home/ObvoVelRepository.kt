/*
 * Exposes the feed-page and article caches, with articles held as Option so a cached lookup can be
 * empty.
 */
package transport.home

import core.option.Option
import news.domain.Article
import news.domain.NewsFeed
import org.mobilenativefoundation.store.store5.Store

interface ObvoVelRepository {
    val newsFeedCache: Store<NewsFeedRequestKey, NewsFeed>
    val newsFeedArticleCache: Store<String, Option<Article>>
}
