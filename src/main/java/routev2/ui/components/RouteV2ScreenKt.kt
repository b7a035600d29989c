/*
 * Builds a route search results screen: a collapsing search header above journey tabs and a
 * horizontal pager with one page per journey result state, plus a scroll-linked shadow and a
 * floating refresh button. RouteV2Screen keeps the collapse state that CollapsingLayout reports
 * through its trailing callback, and uses it to enable pull-to-refresh, size the shadow and show
 * the refresh button. A tab tap records a target page and scrolls the pager, and a page-keyed
 * effect reports the new mode to onTabChange. PageContent draws one page, crossfading between
 * loading, error and data lists. When the refresh button is pressed, a focus flag is set; the next
 * Data page moves focus into its list and clears the flag through a callback.
 */
package routev2.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R as CommonR
import app.design.layout.CollapsingLayout
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import kotlin.math.abs
import kotlin.math.min
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.launch
import app.action.Action as FilterAction
import app.journey4.JourneyItem as Journey
import resources.R as RouteR
import app.layout2.LineLayout.LineType
import app.routev2.ui.ContentState as JourneyResultState
import app.routev2.ui.LegendState as Schedule
import com.calberio.routev2.ui.RouteV2ClickEvent as SearchAction
import app.routev2.ui.RouteSearchState as SearchState
import resources.R as ThemeR

/**
 * Pages are matched to journeyResultState by index, so page N shows, and reports the mode of, the
 * Nth result state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RouteV2Screen(
    searchState: SearchState,
    tabTimes: ImmutableMap<LineType, String>,
    estimatedResults: ImmutableMap<LineType, Boolean>,
    journeyResultState: ImmutableList<JourneyResultState>,
    schedulesState: ImmutableList<Schedule>,
    pagerState: PagerState,
    onShowJourneyProposalExplanation: () -> Unit,
    modifier: Modifier = Modifier,
    onRefresh: (SearchAction) -> Unit = {},
    onTabChange: (LineType) -> Unit = {},
    onDateChanges: (List<String>, List<String>) -> Unit = { _, _ -> },
    onSearchQuery: (String) -> Unit = {},
    onFilterChange: (FilterAction) -> Unit = {},
    onResultsChange: (ImmutableList<Journey>) -> Unit = {},
) {
    // headerHeight and scrollOffset hold the last values passed to CollapsingLayout's callback and
    // are read only by the shadow height computation below.
    var headerHeight by remember { mutableFloatStateOf(0f) }
    var scrollOffset by remember { mutableFloatStateOf(0f) }
    // Starts true, so pull-to-refresh and the refresh button are available before the first layout
    // callback arrives.
    var isHeaderExpanded by remember { mutableStateOf(true) }
    // Keyed on both the list and the current page, so a new list or a page change rebuilds the
    // derived value; getOrNull gives null past the end of the list, which makes isLoading and
    // isError both false.
    val currentResult by remember(journeyResultState, pagerState.currentPage) {
        derivedStateOf { journeyResultState.getOrNull(pagerState.currentPage) }
    }
    // isLoading and isError describe only the page in view; they switch the refresh button's
    // colours and hide it on error.
    val isLoading = remember(currentResult) { currentResult is JourneyResultState.Loading }
    val isError = remember(currentResult) { currentResult is JourneyResultState.Error }
    val inputModeManager = LocalInputModeManager.current
    // derivedStateOf reads the input mode state, so this updates when the user switches between
    // touch and keyboard input.
    val isKeyboardMode by remember { derivedStateOf { inputModeManager.inputMode == InputMode.Keyboard } }
    // Set by the refresh button and cleared by PageContent once it has moved focus to its list.
    var requestListFocus by remember { mutableStateOf(false) }

    Box(modifier.background(MaterialTheme.colors.surface).fillMaxSize()) {
        val coroutineScope = rememberCoroutineScope()
        // Page chosen from the tabs; the tab change is only reported once the pager reaches it
        var targetPage: Int? = remember { null }
        // CollapsingLayout takes the header content, the body content and a trailing callback that
        // receives the header height and the current offset.
        CollapsingLayout(
            {
                // Header actions are dispatched straight to onRefresh, the same handler used for
                // refresh clicks.
                RouteSearchHeader(
                    searchState.from,
                    searchState.to,
                    searchState.selectedDate,
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = Spacing.medium.resolve(),
                            end = Spacing.medium.resolve(),
                            bottom = Spacing.small.resolve(),
                        ),
                    onDispatchAction = onRefresh,
                )
            },
            {
                // The effect indexes the list by the current page, so it is only set up when at
                // least one result exists.
                if (journeyResultState.size > 0) {
                    // Restarts whenever the pager's current page changes, whether from a swipe or
                    // from scrollToPage.
                    LaunchedEffect(pagerState.currentPage) {
                        val target = targetPage
                        if (target != null) {
                            // While a tab tap is pending, a page change that does not match it
                            // reports nothing. For example, with target 2, landing on page 1 is
                            // ignored, and reaching page 2 reports the mode of result 2 and clears
                            // the target.
                            if (target == pagerState.currentPage) {
                                onTabChange(journeyResultState[pagerState.currentPage].mode)
                                targetPage = null
                            }
                        } else {
                            // With no target pending (swipes, and the first run on entry), the
                            // page's mode is reported at once.
                            onTabChange(journeyResultState[pagerState.currentPage].mode)
                            targetPage = null
                        }
                    }
                }
                Column(Modifier.background(MaterialTheme.colors.surface)) {
                    JourneyTabs(
                        journeyResultState,
                        tabTimes,
                        pagerState.currentPage,
                        Modifier.align(Alignment.CenterHorizontally),
                    ) { page ->
                        coroutineScope.launch {
                            // The target is stored before scrolling so that the effect triggered
                            // by the page change can compare against it.
                            targetPage = page
                            pagerState.scrollToPage(page)
                        }
                    }
                    Divider()
                    // This value is always false, so the indicator follows only the pull gesture;
                    // releasing the pull calls onRefresh with REFRESH.
                    val isRefreshing = remember { false }
                    val pullRefreshState = rememberPullRefreshState(isRefreshing, { onRefresh(SearchAction.REFRESH) })
                    // Pull to refresh only works while the header is fully expanded
                    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState, isHeaderExpanded)) {
                        // Swiping is off in keyboard mode, so page changes then come only from the
                        // tabs.
                        HorizontalPager(
                            state = pagerState,
                            verticalAlignment = Alignment.Top,
                            userScrollEnabled = !isKeyboardMode,
                        ) { page ->
                            val result = journeyResultState.getOrNull(page)
                            // A page with no matching result state gets an empty full-size filler.
                            if (result != null) {
                                PageContent(
                                    state = result,
                                    estimatedResults = estimatedResults,
                                    schedules = schedulesState,
                                    onShowJourneyProposalExplanation = onShowJourneyProposalExplanation,
                                    onRetry = { onRefresh(SearchAction.REFRESH) },
                                    onDateChanges = onDateChanges,
                                    onSearchQuery = onSearchQuery,
                                    onFilterChange = onFilterChange,
                                    onResultsChange = onResultsChange,
                                    requestFocus = requestListFocus,
                                    onFocusRequested = { requestListFocus = false },
                                )
                            } else {
                                Box(Modifier.fillMaxSize())
                            }
                        }
                        PullRefreshIndicator(
                            isRefreshing,
                            pullRefreshState,
                            Modifier.align(Alignment.TopCenter),
                            contentColor = MaterialTheme.colors.primary,
                        )
                    }
                }
            },
        ) { height, offset ->
            headerHeight = height
            // Recomputed on every callback: an offset of 0 or more counts as expanded, and any
            // negative offset as collapsing.
            scrollOffset = offset
            isHeaderExpanded = scrollOffset >= 0f
        }

        // Shadow under the collapsed header, growing with the scroll offset up to a maximum
        val density = LocalDensity.current
        val maxGradientHeight = 120.dp
        // Worked numbers: an offset of -50 gives 50 px. An offset of -200 with a header height of
        // 300 gives min(120 dp in px, 100) px. Each result is converted with toDp.
        val gradientHeight = if (isHeaderExpanded) {
            // No shadow while the header is fully shown.
            0.dp
        } else if (abs(scrollOffset) <= with(density) { maxGradientHeight.toPx() }) {
            with(density) { abs(scrollOffset).toDp() }
        } else {
            // headerHeight plus scrollOffset is the part of the header still on screen, so near
            // full collapse the shadow shrinks to that remaining height.
            with(density) { min(maxGradientHeight.toPx(), headerHeight + scrollOffset).toDp() }
        }
        // Placed after CollapsingLayout in the Box, so it is drawn over the top edge of the
        // content; animateContentSize smooths jumps between the three height cases.
        Box(
            Modifier
                .fillMaxWidth()
                .animateContentSize()
                .height(gradientHeight)
                .background(Brush.verticalGradient(listOf(MaterialTheme.colors.surface, Color.LightGray)))
        )

        // Hidden entirely while the current page is an error; the error item offers its own retry.
        if (!isError) {
            // Shown while the header is expanded, or at any time in keyboard mode. The lambdas
            // slide the button in and out by its full height, so it enters from and leaves through
            // the bottom edge.
            AnimatedVisibility(
                visible = isHeaderExpanded || isKeyboardMode,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = Spacing.medium.resolve()),
                enter = slideInVertically { it },
                exit = slideOutVertically { it },
            ) {
                // Both colours fade over 300 ms between the normal and loading palettes as
                // isLoading changes.
                val backgroundColor by animateColorAsState(
                    if (!isLoading) {
                        colorResource(RouteR.color.refresh_button_background)
                    } else {
                        colorResource(ThemeR.color.loading_background)
                    },
                    tween(300),
                    "animateColorAsStateAnimation",
                )
                val contentColor by animateColorAsState(
                    if (!isLoading) {
                        MaterialTheme.colors.primary
                    } else {
                        colorResource(RouteR.color.refresh_button_content_loading)
                    },
                    tween(300),
                    "animateColorAsStateAnimation",
                )
                // A click refreshes and also arms requestListFocus, so the next Data page pulls
                // focus into its list.
                OutlinedButton(
                    onClick = {
                        onRefresh(SearchAction.REFRESH)
                        requestListFocus = true
                    },
                    modifier = Modifier.padding(bottom = 24.dp),
                    shape = RoundedCornerShape(20.dp),
                    border = BorderStroke(1.dp, contentColor),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = backgroundColor),
                ) {
                    // The icon has no content description because the text beside it already
                    // labels the button.
                    Icon(painterResource(RouteR.drawable.ic_refresh), contentDescription = null, tint = contentColor)
                    Spacer(Modifier.width(Spacing.small.resolve()))
                    Text(stringResource(CommonR.string.refresh), color = contentColor)
                }
            }
        }
    }
}

/**
 * Renders one pager page as a lazy list and crossfades when that page's state object changes.
 */
@Composable
fun PageContent(
    state: JourneyResultState,
    estimatedResults: ImmutableMap<LineType, Boolean>,
    schedules: ImmutableList<Schedule>,
    onShowJourneyProposalExplanation: () -> Unit,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onDateChanges: (List<String>, List<String>) -> Unit,
    onSearchQuery: (String) -> Unit = {},
    onFilterChange: (FilterAction) -> Unit = {},
    onResultsChange: (ImmutableList<Journey>) -> Unit = {},
    requestFocus: Boolean = false,
    onFocusRequested: () -> Unit = {},
) {
    // Remembered for the page's lifetime, so the same requester passed to the list items survives
    // state changes.
    val focusRequester = remember { FocusRequester() }
    Crossfade(state, modifier, label = "PageContentCrossFade ${state.mode}") { pageState ->
        val isEstimated = remember(state, estimatedResults) {
            estimatedResults[state.mode] ?: false
        }
        if (pageState is JourneyResultState.Data) {
            // Keyed on the Data instance, so it runs once per new data set. Calling
            // onFocusRequested clears the parent's flag, which stops later data from taking focus
            // again.
            LaunchedEffect(pageState) {
                if (requestFocus) {
                    focusRequester.requestFocus()
                    onFocusRequested()
                }
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Spacing.small.resolve()),
            contentPadding = PaddingValues(top = Spacing.small.resolve(), bottom = Spacing.large.resolve()),
        ) {
            // Order matters: a loading or estimated state wins over error and data. For example,
            // an Error page whose mode maps to true still shows the loading item.
            if (pageState is JourneyResultState.Loading || isEstimated) {
                // Fixed keys let LazyColumn keep item identity when the state branch changes.
                item(key = "loading") {
                    // The argument is true only for the TRANSPORT mode.
                    JourneyLoading(pageState.mode == LineType.TRANSPORT)
                }
            } else if (pageState is JourneyResultState.Error) {
                item(key = "error") {
                    JourneyResultError(
                        pageState,
                        Modifier.padding(top = Spacing.medium.resolve()),
                        onRetry,
                    )
                }
            } else if (pageState is JourneyResultState.Data) {
                // Data items come from an extension on the list scope; the results callback is
                // wrapped to pass this page's own items.
                addJourneyResultItems(
                    pageState.mode,
                    pageState.items,
                    schedules,
                    onShowJourneyProposalExplanation,
                    onDateChanges,
                    onSearchQuery,
                    onFilterChange,
                    { onResultsChange(pageState.items) },
                    focusRequester,
                )
            }
        }
    }
}
