/*
 * Screen state for the news list, defaulting to an idle, empty first page of one.
 */
package com.app.idfm.widget.data

import bravonor.NewsFeedWidget

data class NewsViewState(
    val loading: Boolean = false,
    val totalPages: Int = 1,
    val currentPage: Int = 1,
    val items: List<NewsFeedWidget.News> = emptyList()
)
