/*
 * Shows a news feed screen that collects the view model's state and crossfades between a loading
 * view and a padded scrolling list of news cards followed by a pagination control. Tapping a page
 * asks the view model to load it, which emits new state and redraws the screen.
 */
package com.app.idfm.widget

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.app.idfm.widget.ui.PaginationComponent
import com.calberio.core.R
import com.calberio.design.compose.ui.ComposeFragment
import app.textstyles.instantColors
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsFeedFragment : ComposeFragment(titleRes = R.string.news_feed_title) {

    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    private val viewModel: IdfmNewsFeedViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val state by viewModel.state.collectAsState()
        // Each new state value fades in over the previous one across 1000 ms, so a page change
        // also animates.
        Crossfade(
            targetState = state,
            animationSpec = tween(durationMillis = 1000),
            label = "NewsListAnimation"
        ) {
            // Loading takes priority over items, and a state that is neither loading nor holding
            // items renders nothing.
            when {
                it.loading -> {
                    LoadingStateView(modifier = Modifier.background(MaterialTheme.instantColors.greySurface))
                }

                it.items.isNotEmpty() -> {
                    LazyColumn(
                        modifier = Modifier.background(MaterialTheme.instantColors.greySurface),
                        contentPadding = PaddingValues(
                            start = MaterialTheme.spacings.medium,
                            top = MaterialTheme.spacings.medium,
                            end = MaterialTheme.spacings.medium,
                            bottom = MaterialTheme.spacings.medium
                        )
                    ) {
                        val newsItems = state.items
                        // One card per item by index, with the fragment passed to each card.
                        items(newsItems.size) { index ->
                            IdfmNewsFeedCard(newsItems[index], this@NewsFeedFragment)
                        }
                        // The pagination control is the last list entry, so it scrolls into view
                        // only after the final card, and the clicked page number goes straight to
                        // loadPage.
                        item {
                            PaginationComponent(
                                totalPages = state.totalPages,
                                page = state.currentPage,
                                onPageClick = { viewModel.loadPage(it) }
                            )
                        }
                    }
                }
            }
        }
    }
}
