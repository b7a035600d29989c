/*
 * Converts the nullable feed responses to domain objects; toNewsFeed runs each article through
 * toArticle and converts paging through toPageInfo only when a page is present.
 */
package news.feed

import logging.Logger2

/**
 * Throws when id, title, category or imageUrl is null; the other fields pass through as nullable.
 */
fun NewsFeedResponse.toArticle() =
    news.domain.Article(
        articleId = id!!,
        title = title!!,
        category = category!!,
        content = content,
        imageUrl = imageUrl!!,
        linkUrl = linkUrl,
        fullContent = fullContent,
        readTime = readTime,
        publishDate = date
    )

/**
 * Throws on any null count, and toNewsFeed does not catch this.
 */
fun PageResponse.toPageInfo() =
    news.domain.PageInfo(
        totalPages = totalPages!!,
        pageNumber = number!!,
        elementsPerPage = elementsPerPage!!,
        totalElements = totalElements!!,
    )

fun NewsFeedsResponse.toNewsFeed() =
    news.domain.NewsFeed(
        articles = articles.mapNotNull {
            try {
                it.toArticle()
            } catch (ex: Exception) {
                // Articles with missing required fields are logged and skipped
                Logger2.logError(NewsFeedResponse::class.simpleName ?: "Unknown", it, Exception(ex))
                null
            }
        },
        pageInfo = page?.toPageInfo(),
    )
