/*
 * Lays out the schedules screen as a search card above a tab row and a horizontal pager whose
 * pages are drawn by the caller's content lambda. The tab row and the pager share one PagerState,
 * and picking a tab starts an animated scroll in the given scope.
 */
package com.`is`.android.views.schedules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import schedule.components.SchedulesTabRow
import schedule.components.SearchStopAreaCard

@Composable
fun SchedulesTabContent(
    selectedTab: ScheduleTab,
    tabs: ImmutableList<ScheduleTab>,
    shouldDisplayCableBadge: Boolean,
    pagerState: PagerState,
    scope: CoroutineScope,
    onSearchClick: () -> Unit,
    content: @Composable (page: Int) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        SearchStopAreaCard(onClick = onSearchClick)

        // The highlighted tab comes from selectedTab, not from the pager's current page, so the
        // caller must keep the two in step.
        SchedulesTabRow(
            selected = selectedTab,
            highlighted = shouldDisplayCableBadge,
            tabs = tabs,
            modifier = Modifier.zIndex(3f),
            setSelected = { tab ->
                scrollToSelectedTab(scope, tabs, pagerState, tab)
            },
        )

        // Keys come from getTabLabel, so a page keeps its saved state when the tab list is
        // reordered.
        HorizontalPager(
            state = pagerState,
            key = { page ->
                getTabLabel(tabs, page)
            },
        ) { page ->
            content(page)
        }
    }
}

/**
 * The target page is the tab's index in tabs. The let discards the launched Job, so the function
 * returns Unit and the caller gets no handle to cancel the scroll.
 */
private fun scrollToSelectedTab(
    scope: CoroutineScope,
    tabs: ImmutableList<ScheduleTab>,
    pagerState: PagerState,
    selectedTab: ScheduleTab,
): Unit = scope.launch { pagerState.animateScrollToPage(tabs.indexOf(selectedTab)) }.let { }

// Page key: the tab's label when the page has a tab, else the page index itself.
private fun getTabLabel(tabs: ImmutableList<ScheduleTab>, page: Int): Any = tabs.getOrNull(page)?.toString() ?: page
