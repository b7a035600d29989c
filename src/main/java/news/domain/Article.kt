package news.domain

import java.util.Date

/**
 * One news article of the network's feed. id, title, category and imageUrl are always present;
 * the other fields may be missing from the server's answer.
 */
data class Article(
    val articleId: String,
    val title: String,
    val category: String,
    val content: String?,
    val imageUrl: String,
    val linkUrl: String?,
    val fullContent: String?,
    val readTime: Int?,
    val publishDate: Date?,
)
