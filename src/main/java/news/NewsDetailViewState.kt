/*
 * Pairs a loading flag with an optional item; the defaults are false and null.
 */
package news

import newsdetail.NewsItemDetail

data class NewsDetailViewState(
    val loading: Boolean = false,
    val item: NewsItemDetail? = null
)
