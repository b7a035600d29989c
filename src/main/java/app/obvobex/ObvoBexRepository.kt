/*
 * Caches news items from a remote data source and returns the first valid one. A successful load
 * stores the list through setNews, while an error is logged and yields null. setNews can also fill
 * the cache directly, which skips the remote call.
 */
package app.obvobex

import logging.Logger2
import app.news.NewsItem
import app.newsfilter.NewsFilter
import com.calberio.core.utilities.result.Result
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ObvoBexRepository : KoinComponent {

    private val dataSource by inject<ObvoBexRemoteDataSource>()

    private var news: List<NewsItem>? = null

    private suspend fun load(): Result<List<NewsItem>> {
        val result = dataSource.loadNews()

        if (result is Result.Success) {
            setNews(result.data)
        } else if (result is Result.Error) {
            // On failure the cache stays null, so the next firstValidNews call tries the remote
            // source again.
            val t = result.exception
            Logger2.log(t.cause, t.localizedMessage)
        }

        return result
    }

    suspend fun firstValidNews(): NewsItem? {
        // News are only loaded when none were stored yet
        var news = news
        if (news == null) {
            val result = load()
            if (result is Result.Success) {
                news = result.data
            }
        }
        return if (news != null) NewsFilter.firstValid(news) else null
    }

    suspend fun hasNewsImage(): String? = firstValidNews()?.picture

    /** The title of the first valid launch news, shown as a message when the app starts. */
    suspend fun getLaunchMessage(): String? = firstValidNews()?.title

    fun setNews(news: List<NewsItem>) {
        this.news = news
    }
}
