package news.domain

/** One page of news articles; pageInfo is null when the server sent no page information. */
data class NewsFeed(
    val articles: List<Article>,
    val pageInfo: PageInfo? = null,
)
