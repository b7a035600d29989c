/*
 * Screen state for one news article, a loading flag plus the nullable article.
 */
package com.app.idfm.widget.data

import com.calberio.model.core.data.newsfeed.NewsFeed

data class NewsDetailViewState(
    val loading: Boolean = false,
    val item: NewsFeed? = null
)
