package com.app.idfm.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import bravonor.NewsFeedWidget
import com.ncapdevi.fragnav.NavigationFragment

// Sample news feed with two test articles and no-op click handlers.
internal val newsFeedWidgetLambda1: @Composable () -> Unit = { ->
    IdfmNewsFeedWidget(
        newsList = listOf(
            NewsFeedWidget.News(
                imageUrl = "google.fr",
                title = "Article test",
                chip = "Test",
                description = "It is test 1"
            ) {},
            NewsFeedWidget.News(
                imageUrl = "google.fr",
                title = "Article test 2",
                chip = "Test",
                description = "It is test 2"
            ) {}
        )
    ).ComposableItem(
        padding = PaddingValues(0.dp, 0.dp),
        navigationFragment = NavigationFragment()
    )
}
