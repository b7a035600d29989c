package newsdetail

import java.util.Date
import news.domain.Article

/**
 * One news article as its details screen shows it: [content] is the full text, [fallbackContent]
 * the summary shown when the article has none; [imageRes] is the picture's address.
 */
data class NewsItemDetail(
    val title: String,
    val subtitle: String,
    val date: Date?,
    val readTime: Int?,
    val imageRes: String,
    val content: String?,
    val fallbackContent: String?,
)

fun Article.toNewsItemDetail() = NewsItemDetail(
    title = title,
    subtitle = category,
    date = publishDate,
    readTime = readTime,
    imageRes = imageUrl,
    content = fullContent,
    fallbackContent = content,
)
