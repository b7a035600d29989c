/*
 * Shows news cards in a horizontal pager, followed by one extra card that opens the full news
 * feed, with a tappable page indicator underneath. The extra last card measures its own height.
 * That height, never less than 300 dp, is kept in remembered state and applied to every news card
 * so all pages match. A single pager state drives both the pager and the indicator. The preview
 * renders one test news item inside the app theme.
 */
package com.app.idfm.widget

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max

import com.app.idfm.widget.ui.IdfmWidgetHorizontalPagerIndicator
import com.calberio.design.compose.util.spacings
import bravonor.NewsFeedWidget
import com.calberio.model.feature.pribevio.WidgetItem
import com.ncapdevi.fragnav.NavigationFragment

import kotlinx.coroutines.launch
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.InstantTheme

/**
 * As a data class, two widgets with equal news lists compare equal.
 */
data class IdfmNewsFeedWidget(val news: List<NewsFeedWidget.News>) : WidgetItem() {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavigationFragment) {
        // We add 1 page for "See more" card
        val cardsCount = remember(news.size) { news.size + 1 }
        // With three news items the lambda returns four pages, and index 3 is the extra card.
        val pagerState = rememberPagerState(pageCount = { cardsCount })
        val sizes = MaterialTheme.spacings
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val defaultCardHeight = 300.dp
            val density = LocalDensity.current
            // This starts at the default height and changes only when the last card reports a new
            // size, which recomposes the news cards at that height.
            val lastSlideHeight = remember { mutableStateOf(defaultCardHeight) }
            // Setting the beyond-bounds count to every page keeps off-screen pages composed. The
            // last card is therefore measured, and its height reaches the news cards, before the
            // user scrolls to it.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentPadding = PaddingValues(start = 22.dp, end = 38.dp),
                beyondBoundsPageCount = cardsCount,
                pageSpacing = sizes.medium,
                verticalAlignment = Alignment.Top

            ) { page ->
                if (page < news.size) {
                    // Each news card takes the shared height rather than its own, so shorter or
                    // longer news content does not change the page height.
                    IdfmNewsFeedCard(
                        newsItem = news[page],
                        fragment = fragment,
                        modifier = Modifier.height(lastSlideHeight.value),
                    )
                } else {
                    IdfmNewsLastSlideCard(
                        onCardClicked = {
                            fragment.findNavController().navigate(NewsFeedFragment())
                        },
                        modifier = Modifier
                            .heightIn(min = defaultCardHeight)
                            .onSizeChanged {
                                // Pixels are converted to dp and floored at the default. At
                                // density 2.0, a height of 840 px gives 420 dp, while 500 px gives
                                // 250 dp and is raised to 300 dp.
                                lastSlideHeight.value = max(
                                    defaultCardHeight,
                                    (with(density) { it.height.toDp() })
                                )
                            }
                    )
                }
            }

            val coroutineScope = rememberCoroutineScope()

            // The page and count are read from the pager state, so the indicator updates when the
            // pager settles on a new page.
            IdfmWidgetHorizontalPagerIndicator(
                currentPage = pagerState.currentPage,
                pagerCount = pagerState.pageCount,
                iconActiveRes = painterResource(com.app.idfm.R.drawable.indicator_active),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                backgroundColorRes = com.app.idfm.R.color.widget_pager_indicator_background,
                onPageClick = {
                    coroutineScope.launch {
                        // The scroll is a suspend call, so it runs in a scope tied to this
                        // composition, using the index of the tapped indicator.
                        pagerState.animateScrollToPage(page = it)
                    }
                }
            )
        }
    }
}

@Composable
@Preview
fun NewsFeedWidgetPreview() {
    InstantTheme {
        // The preview shows a single card's content from the first test item, not the pager.
        IdfmNewsFeedWidgetContent(newsItem = buildTestNewsItem(0))
    }
}
