package com.app.idfm.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.InstantTheme

/**
 * InstantTheme wraps the preview so the theme values used by the content resolve as they do in the
 * app.
 */
@Composable
@Preview
fun NewsFeedWidgetPreview() {
    InstantTheme {
        IdfmNewsFeedWidgetContent(newsItem = buildTestNewsItem(0))
    }
}
