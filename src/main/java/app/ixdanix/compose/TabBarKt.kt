/*
 * Draws a tab header for a pager: a previous arrow, a scrollable row of tab titles and a next
 * arrow. Arrow clicks and tab clicks launch coroutines that go through goToPage, which animates
 * the shared PagerState to the chosen page. The row's selected tab and its sliding indicator both
 * read the same PagerState, so they follow both swipes and clicks. The indicator reads the current
 * page and its offset fraction to move and resize between tab positions mid-swipe.
 */
package app.ixdanix.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import com.calberio.feature.transport.ixdanix.ui.tabs.ScheduleTab
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import app.resources4.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import theme.extendedColors
import kotlin.math.abs

/**
 * The row is 50 dp tall, and the selected tab is always the pager's currentPage. When tabs is
 * null, no tabs are drawn, but the arrows still work on the pager's pages.
 */
@Composable
fun TabBar(pagerState: PagerState, tabs: ImmutableList<ScheduleTab>?, modifier: Modifier = Modifier) {
    Row(modifier = modifier.height(50.dp), verticalAlignment = Alignment.CenterVertically) {
        TabNavigationButton(pagerState, isPrevious = true)

        // The weight gives the tab row all the width left after the two arrows, so the arrows stay
        // fixed at the two ends.
        Box(modifier = Modifier.weight(1f)) {
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage,
                backgroundColor = Color.Transparent,
                edgePadding = 0.dp,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                        color = MaterialTheme.extendedColors.primary,
                    )
                },
                tabs = {
                    val coroutineScope = rememberCoroutineScope()
                    tabs?.forEachIndexed { index, tab ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { coroutineScope.launch { pagerState.goToPage(index) } },
                            modifier = Modifier.height(50.dp),
                            text = {
                                Text(text = stringResource(tab.title), style = MaterialTheme.typography.subtitle1)
                            },
                            selectedContentColor = MaterialTheme.extendedColors.selectedTabContent,
                            unselectedContentColor = MaterialTheme.extendedColors.unselectedTabContent,
                        )
                    }
                },
            )
        }

        TabNavigationButton(pagerState, isPrevious = false)
    }
}

@Composable
private fun TabNavigationButton(pagerState: PagerState, isPrevious: Boolean) {
    // This is recomputed when currentPage or pageCount changes. Previous is disabled on the first
    // page and next on the last page, so these buttons never ask for a page outside 0 until
    // pageCount minus 1.
    val enabled =
        remember(pagerState.currentPage, pagerState.pageCount) {
            // For example, with pageCount 5 and currentPage 4, previous is enabled and next is
            // disabled.
            if (isPrevious) pagerState.currentPage > 0
            else pagerState.currentPage < pagerState.pageCount - 1
        }

    val coroutineScope = rememberCoroutineScope()
    // The tint is the only visual sign of the disabled state, because the clickable below simply
    // ignores taps when enabled is false.
    val contentColor =
        if (enabled) MaterialTheme.colors.primary else MaterialTheme.extendedColors.disabled

    // fillMaxHeight and the horizontal padding make the tap area larger than the icon, spanning
    // the full row height.
    val modifier =
        Modifier.clickable(
                enabled = enabled,
                role = Role.Button,
                onClick = {
                    coroutineScope.launch {
                        if (isPrevious) pagerState.scrollToPreviousPage() else pagerState.scrollToNextPage()
                    }
                },
            )
            .fillMaxHeight()
            .padding(horizontal = resolveSpacing(SpacingTokens.spacingXs))

    Icon(
        painter = painterResource(if (isPrevious) DrawableIds.previous else DrawableIds.next),
        contentDescription = null,
        modifier = modifier,
        tint = contentColor,
    )
}

/**
 * The target page is currentPage plus 1, and goToPage wraps it with the modulo, so on the last
 * page this goes to page 0.
 */
internal suspend fun PagerState.scrollToNextPage() {
    goToPage(currentPage + 1)
}

/**
 * Nothing happens when the target is already the current page, which also covers a tap on the
 * selected tab. The modulo wraps targets past the end, so with pageCount 5 a target of 5 becomes
 * 0.
 */
private suspend fun PagerState.goToPage(page: Int) {
    if (page != currentPage) {
        // Any failure while scrolling is ignored.
        runCatching { animateScrollToPage(page % pageCount) }
    }
}

private suspend fun PagerState.scrollToPreviousPage() {
    goToPage(currentPage - 1)
}

private fun Modifier.pagerTabIndicatorOffset(pagerState: PagerState, tabPositions: List<TabPosition>) =
    composed {
        // If the current page has no tab position, the modifier is returned unchanged, for example
        // when tabs is null or there are fewer tabs than pages.
        val currentPosition = tabPositions.getOrNull(pagerState.currentPage) ?: return@composed this

        // A positive fraction means the pager is moving toward the next page. Zero or a negative
        // value pairs the indicator with the previous tab instead.
        val fraction = pagerState.currentPageOffsetFraction
        val nextPosition =
            tabPositions.getOrNull(
                if (fraction > 0) pagerState.currentPage + 1 else pagerState.currentPage - 1
            )
        // For example, with the current tab at left 0 and width 100, the next tab at left 100 and
        // width 80, and a fraction of 0.25, the indicator is 95 wide and starts at 25. On the
        // first or last tab, the neighbour is null and the current tab's values are used.
        val indicatorWidth =
            if (nextPosition != null) {
                lerp(currentPosition.width, nextPosition.width, abs(fraction))
            } else {
                currentPosition.width
            }
        val indicatorStart =
            if (nextPosition != null) {
                lerp(currentPosition.left, nextPosition.left, abs(fraction))
            } else {
                currentPosition.left
            }

        // The indicator fills the width and is pinned to the bottom-left. It is then shifted by
        // the interpolated start and given the interpolated width, so it draws over a tab's
        // underline area.
        return@composed this.fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset { IntOffset(x = indicatorStart.roundToPx(), y = 0) }
            .width(indicatorWidth)
    }
