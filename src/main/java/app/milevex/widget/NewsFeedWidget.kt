/*
 * Renders a horizontal carousel with one card per news item, followed by a closing slide that
 * opens the full news feed, and a page indicator below it. The closing slide's measured height,
 * floored at 300dp, is written to shared state and read back as the fixed height of every news
 * card. Each page gets a FocusRequester, created once per page count. Tapping the indicator
 * animates the pager to that page and then moves focus to it. Navigation uses the NavFragment
 * passed in at composition time.
 */
package app.milevex.widget

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import app.bottombar.NavFragment
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import bravonor.NewsFeedWidget.News
import com.app.idfm.widget.NewsFeedFragment
import pagerindicator.HorizontalPagerIndicator
import app.resources.R
import app.widgets.WidgetItem as StartActivityForResultContract
import kotlinx.coroutines.launch

/**
 * A data class with one property, so equality and hashing depend only on the news list.
 */
data class IdfmNewsFeedWidget(
    private val news: List<News>,
) : StartActivityForResultContract() {

    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        // animateContentSize smooths the column's height change when cardSizeDp grows after the
        // closing slide is measured.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
        ) {
            // This floor is used both as the closing slide's minimum height and as the lowest
            // value cardSizeDp can take.
            val minCardHeight = 300.dp
            val density = LocalDensity.current
            // The value starts at the floor and is overwritten by the closing slide's
            // onSizeChanged. Every news card reads it, so they all recompose to the new height.
            var cardSizeDp by remember { mutableStateOf(minCardHeight) }
            // One page per news item plus the closing slide. For example, 3 news items give 4
            // pages: indices 0–2 are news and index 3 is the closing slide.
            val itemsCount = remember(news.size) {
                news.size + 1
            }
            val pagerState = rememberPagerState(
                pageCount = { itemsCount },
                initialPage = 0
            )
            // The list is rebuilt only when the page count changes, so the indicator's focus
            // request reaches the same requester that the page attached.
            val focusRequesters = remember(itemsCount) {
                List(itemsCount) {
                    FocusRequester()
                }
            }

            // beyondViewportPageCount equal to the page count composes every page, even off-screen
            // ones. That way the closing slide is measured and its height applied to the news
            // cards before the user swipes to it. The end padding is wider than the start padding,
            // so part of the next card stays visible.
            HorizontalPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                state = pagerState,
                beyondViewportPageCount = itemsCount,
                pageSpacing = Spacing.regular.resolve(),
                verticalAlignment = Alignment.Top,
                contentPadding = PaddingValues(start = 22.dp, end = 38.dp),
            ) { pageIndex ->
                val focusRequester = focusRequesters.getOrNull(pageIndex) ?: remember { FocusRequester() }
                // Pages 0 to news.size−1 show news cards; the one remaining index is the closing
                // slide.
                when (pageIndex) {
                    in 0 until news.size -> {
                        // index is 1-based, so page 0 is passed index 1.
                        IdfmNewsFeedCard(
                            modifier = Modifier
                                .height(cardSizeDp)
                                .focusRequester(focusRequester)
                                .focusable(),
                            fragment = fragment,
                            index = pageIndex + 1,
                            newsItem = news[pageIndex]
                        )
                    }

                    else -> {
                        // The height fed back is max(300dp, measured). A slide measuring 280dp
                        // leaves the cards at 300dp, while one measuring 340dp raises them to
                        // 340dp.
                        IdfmNewsLastSlideCard(
                            modifier = Modifier
                                .heightIn(min = minCardHeight)
                                // The last slide's measured height becomes the height of every news card.
                                .onSizeChanged { size ->
                                    cardSizeDp = max(minCardHeight, with(density) { size.height.toDp() })
                                }
                                .focusRequester(focusRequester)
                                .focusable(),
                            onClick = {
                                fragment.findNavController().navigateTo(NewsFeedFragment())
                            }
                        )
                    }
                }
            }

            // Coroutines launched in this scope are cancelled when the widget leaves the
            // composition.
            val coroutineScope = rememberCoroutineScope()
            HorizontalPagerIndicator(
                pageIndex = pagerState.currentPage,
                pageCount = pagerState.pageCount,
                colorId = R.color.pager_indicator,
                activeIndicatorDrawable = painterResource(R.drawable.ic_pager_indicator),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                onScrollToIndex = { page ->
                    coroutineScope.launch {
                        // animateScrollToPage suspends until the animation ends, so focus is
                        // requested only once the target page has settled.
                        pagerState.animateScrollToPage(page)
                        // getOrNull skips the focus request when the page index has no matching
                        // requester.
                        focusRequesters.getOrNull(page)?.requestFocus()
                    }
                }
            )
        }
    }
}
