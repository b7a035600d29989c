package transport.home

import core.option.Option
import news.model.Article
import news.model.NewsFeed
import org.mobilenativefoundation.store.store5.Store

interface ObvoVelRepository {
    /**
     * Feeds are cached separately for each page and page-size combination.
     */
    val newsFeedCache: Store<NewsFeedRequestKey, NewsFeed>
    val newsFeedArticleCache: Store<String, Option<Article>>
}
