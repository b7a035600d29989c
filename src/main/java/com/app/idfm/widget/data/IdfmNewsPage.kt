/*
 * Holds one fetched page of news items with its page counters.
 */
package com.app.idfm.widget.data

import bravonor.NewsFeedWidget

data class IdfmNewsPage(
    val totalPages: Int,
    val currentPage: Int,
    val news: List<NewsFeedWidget.News> = emptyList()
)
