package app.newsfilter

import app.news.NewsItem
import app.util.parseServerDate
import java.util.Date

/**
 * Picks the launch news to show: the first one whose period holds the current time.
 */
object NewsFilter {

    /**
     * A missing start or end leaves that side of the period open; a date that can't be read makes the news invalid.
     */
    fun firstValid(news: List<NewsItem>, now: Date = Date()): NewsItem? = news.firstOrNull { isValid(it, now) }

    private fun isValid(item: NewsItem, now: Date): Boolean {
        val start = item.startDate?.let { runCatching { it.parseServerDate() }.getOrNull() ?: return false }
        val end = item.endDate?.let { runCatching { it.parseServerDate() }.getOrNull() ?: return false }
        return (start == null || !now.before(start)) && (end == null || !now.after(end))
    }
}
