package app.news

import com.calberio.emy.core.network.obvobex.model.NewsResponse
import com.calberio.emy.core.network.obvobex.model.UrlResponse

/**
 * A launch news shown over the app at start: its picture for displayTime seconds, with a link to more info.
 * startDate and endDate are in the core API's date format.
 */
data class NewsItem(
    val id: String?,
    val title: String?,
    val startDate: String?,
    val endDate: String?,
    val picture: String?,
    val displayTime: Int,
    val moreInfoLink: UrlResponse?,
)

fun NewsResponse.toNewsItem(): NewsItem = NewsItem(
    id = id,
    title = title,
    startDate = startDate,
    endDate = endDate,
    picture = picture,
    displayTime = displayTime ?: 0,
    moreInfoLink = moreInfoLink,
)
