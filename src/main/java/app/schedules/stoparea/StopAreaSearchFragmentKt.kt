/*
 * Renders a search screen for stop areas and lines: a top bar holding the query field and a back
 * button, over a scrolling list of result sections topped by a chip filter row. The caller owns
 * the query text, the loading flag and the result data, and receives every click through
 * callbacks. The only state kept here is the selected filter, which both the chips and the
 * see-more buttons write. Each section (nearby, history, lines, stops) appears when the data
 * reports it selected for the current filter. In the all view each section is cut to five rows,
 * with a see-more button that switches the filter to that section. While loading with no results,
 * placeholder rows fill the list, and a progress bar sits over its top edge.
 */
package app.schedules.stoparea

import analytics.FeedbackTracker as EventTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.common.R as CommonR
import app.designsystem.R as DesignR
import app.favorites.state.FavoriteItem
import app.favorites.state.FilterType
import app.favorites.state.SchedulesSearchResultData as SearchResultData
import app.line3.Line
import app.line2.Line as LineItem
import app.lineitem.compose.LineItem as LineListItem
import app.lineitem.compose.LineShimmer as ShimmerLineListItem
import app.schedules.R
import app.schedules.components.StopAreaCard as StopAreaListItem
import search.ChipFilterOption
import search.ChipFilterRow
import app.tracking2.EventNames
import transit.schedule.DepartureResponse.StopArea
import app.icons2.ColorTokens
import app.design.theme.SpacingTokens
import designsystem.color.default as toColor
import app.design.theme.toDp

/**
 * Section title with medium start padding and small top padding, so it lines up with the
 * horizontally padded rows under it.
 */
@Composable
fun SectionHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(
            start = SpacingTokens.medium.toDp(),
            top = SpacingTokens.small.toDp(),
        ),
        style = MaterialTheme.typography.h5,
    )
}

/**
 * Centered, full-width text button placed under a cut-down section; the caller supplies the label
 * and what a tap does.
 */
@Composable
fun SeeMoreButton(text: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        TextButton(
            onClick = onClick,
            modifier = Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
        ) {
            Text(
                text = text,
                color = MaterialTheme.colors.primary,
                style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold),
            )
        }
    }
}

/**
 * Builds the list from state on every recomposition and passes user actions upward; tracker is
 * used only by the nearby see-more button.
 */
@Composable
fun StopAreaSearchScreen(
    state: SearchResultData,
    searchQuery: String,
    isLoading: Boolean,
    onQueryChange: (String) -> Unit,
    onStopAreaClick: (StopArea) -> Unit,
    onHistoryStopAreaClick: (StopArea) -> Unit,
    onLineClick: (Line) -> Unit,
    onHistoryLineClick: (LineItem) -> Unit,
    onRemoveHistoryItem: (FavoriteItem) -> Unit,
    onBackClick: () -> Unit,
    tracker: EventTracker,
) {
    // Nearby and history rows come from the filtered lists, while the lines and stops sections
    // further down read allLines and allStopAreas.
    val nearbyStopAreas = state.filteredNearby
    val historyItems = state.filteredRecents
    // Held with remember rather than rememberSaveable, so it returns to ALL whenever this
    // composable leaves composition or the screen is recreated.
    var selectedFilter by remember { mutableStateOf(FilterType.ALL) }
    // Each chip is identified by the enum name, and that name is what the chip row hands back for
    // FilterType.valueOf to parse.
    val filterOptions = state.filterOptions.map { option ->
        ChipFilterOption(
            option.filter.name,
            stringResource(option.filter.labelRes),
            option.count,
            option.show,
        )
    }
    // A selected filter whose chip is disabled falls back to showing everything.
    val visibleFilter = remember(state.filterOptions, selectedFilter) {
        // A selected filter with no matching option is kept as it is. Example: NEARBY selected
        // while its option has show = false yields ALL, but selectedFilter stays NEARBY, so that
        // view returns once the option shows again; the value is recomputed whenever filterOptions
        // change.
        val option = state.filterOptions.firstOrNull { it.filter == selectedFilter }
        if (option != null && !option.show) FilterType.ALL else selectedFilter
    }
    val focusManager = LocalFocusManager.current
    val listState = rememberLazyListState()
    // Keyed on the scrolling flag, so the effect restarts each time a scroll starts or stops; only
    // the start clears focus, taking it away from the query field.
    LaunchedEffect(listState.isScrollInProgress) {
        if (listState.isScrollInProgress) {
            focusManager.clearFocus()
        }
    }
    // Every section flag reads visibleFilter rather than selectedFilter, so the fallback to ALL
    // applies to all four sections at once.
    val hasResults = state.hasSelectedFilter()
    val showNearby = state.isFilterSelected(FilterType.NEARBY, visibleFilter)
    val showHistory = state.isFilterSelected(FilterType.HISTORY, visibleFilter)
    val showLines = state.isFilterSelected(FilterType.LINES, visibleFilter)
    val showStops = state.isFilterSelected(FilterType.STOPS, visibleFilter)

    Scaffold(
        topBar = {
            StopAreaSearchTopBar(
                modifier = Modifier.fillMaxWidth(),
                searchQuery = searchQuery,
                onQueryChange = onQueryChange,
                onBackClick = onBackClick,
            )
        },
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(DesignR.color.background))
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            // The spacing applies between every pair of items, headers and see-more buttons
            // included.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = SpacingTokens.small.toDp()),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.toDp()),
            ) {
                if (hasResults) {
                    // Chips appear only when there are results. valueOf turns the returned name
                    // back into a FilterType and throws if the name matches no constant.
                    item(key = "chip_filters") {
                        ChipFilterRow(
                            filterOptions,
                            visibleFilter.name,
                            { selectedFilter = FilterType.valueOf(it) },
                        )
                    }
                }
                // Placeholders show only while loading with nothing to show yet; a reload over
                // existing results keeps the real sections and relies on the progress bar alone.
                if (isLoading && !hasResults) {
                    item(key = "shimmer_header_1") {
                        SectionHeader(stringResource(R.string.stop_area_search_nearby_title))
                    }
                    // Three stop-area and two line placeholders share content types with the real
                    // rows, so the lazy list can reuse their compositions when real rows of the
                    // same type arrive.
                    items(3, key = { "shimmer_stop_$it" }, contentType = { "stop_area" }) {
                        StopAreaListItem(null, onClick = {})
                    }
                    item(key = "shimmer_header_2") {
                        SectionHeader(stringResource(R.string.stop_area_search_lines_title))
                    }
                    items(2, key = { "shimmer_line_$it" }, contentType = { "line" }) {
                        ShimmerLineListItem()
                    }
                }
                if (showNearby) {
                    // The "all" view shows only the first five entries of each section.
                    val showAll = visibleFilter == FilterType.ALL
                    // take(5) returns the whole list when it has five or fewer entries.
                    val stopAreas = if (showAll) nearbyStopAreas.take(5) else nearbyStopAreas
                    item(key = "nearby_header") {
                        SectionHeader(stringResource(R.string.stop_area_search_nearby_title))
                    }
                    // Keys carry a per-section prefix, so one stop area id can appear both here
                    // and in the stop results without a duplicate key, which LazyColumn does not
                    // allow.
                    items(
                        stopAreas,
                        key = { "nearby_${it.id}" },
                        contentType = { "stop_area" },
                    ) { stopArea ->
                        StopAreaListItem(
                            stopArea,
                            Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
                            true,
                            onClick = { onStopAreaClick(stopArea) },
                        )
                    }
                    // Example: 8 nearby stop areas under ALL give 5 rows and a button labelled
                    // with 8; under NEARBY all 8 rows show and the button is gone, because showAll
                    // is false.
                    if (showAll && nearbyStopAreas.size > 5) {
                        item(key = "nearby_see_more") {
                            SeeMoreButton(
                                stringResource(R.string.see_more_nearby, nearbyStopAreas.size),
                            ) {
                                selectedFilter = FilterType.NEARBY
                                // This is the only see-more button that sends a tracking event,
                                // and it sends it after changing the filter, inside the same click
                                // handler.
                                tracker.track(EventNames.CATEGORY_HORAIRES.value) {
                                    matomo {
                                        setClickName(EventNames.SEARCH_SCHEDULES_NEARBY.value)
                                    }
                                }
                            }
                        }
                    }
                }
                // History mixes stop areas and lines, each rendered and typed by its own variant.
                if (showHistory) {
                    val showAll = visibleFilter == FilterType.ALL
                    var recentItems = historyItems
                    if (showAll) {
                        recentItems = historyItems.take(5)
                    }
                    item(key = "history") {
                        SectionHeader(stringResource(R.string.stop_area_search_history_title))
                    }
                    // The when has no else branch and covers both variants, so a new FavoriteItem
                    // subtype stops this from compiling until a branch is added here and in the
                    // row content.
                    items(
                        recentItems,
                        key = { "recent_${it.id}" },
                        contentType = { item ->
                            when (item) {
                                is FavoriteItem.FavoriteStopAreaItem -> "stop_area"
                                is FavoriteItem.FavoriteLineItem -> "line"
                            }
                        },
                    ) { item ->
                        when (item) {
                            is FavoriteItem.FavoriteStopAreaItem -> StopAreaListItem(
                                item.stopArea,
                                Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
                                onActionClick = { onRemoveHistoryItem(item) },
                                onClick = { onHistoryStopAreaClick(item.stopArea) },
                            )
                            is FavoriteItem.FavoriteLineItem -> LineListItem(
                                item.line,
                                false,
                                Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
                                {
                                    // Line rows get their remove control through an icon-button
                                    // slot, while stop-area rows take it through onActionClick;
                                    // both pass the whole favorite item to onRemoveHistoryItem.
                                    IconButton(onClick = { onRemoveHistoryItem(item) }) {
                                        Icon(
                                            painter = painterResource(DesignR.drawable.ic_close),
                                            contentDescription = stringResource(CommonR.string.remove),
                                        )
                                    }
                                },
                                { onHistoryLineClick(item.line) },
                            )
                        }
                    }
                    // Tapping narrows the list to HISTORY; unlike the nearby button, no tracking
                    // event is sent.
                    if (showAll && historyItems.size > 5) {
                        item(key = "history_see_more") {
                            SeeMoreButton(
                                stringResource(R.string.see_more_history, historyItems.size),
                            ) {
                                selectedFilter = FilterType.HISTORY
                            }
                        }
                    }
                }
                if (showLines) {
                    val showAll = visibleFilter == FilterType.ALL
                    // The line count in the see-more label uses the full allLines size, not the
                    // five shown.
                    var lines = state.allLines
                    if (showAll) {
                        lines = lines.take(5)
                    }
                    item(key = "lines_header") {
                        SectionHeader(stringResource(R.string.stop_area_search_lines_title))
                    }
                    items(
                        lines,
                        key = { "line_${it.id}" },
                        contentType = { "line" },
                    ) { line ->
                        val lineItem = remember(line) { LineItem(line) }
                        // Each Line is wrapped in a LineItem and remembered per line, so the
                        // wrapper is rebuilt only when that row's line changes; the click still
                        // passes the original Line.
                        LineListItem(
                            lineItem,
                            false,
                            Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
                            onClick = { onLineClick(line) },
                        )
                    }
                    // Example: 12 lines under ALL give 5 rows and a button labelled with 12; a tap
                    // selects LINES and all 12 rows show.
                    if (showAll && state.allLines.size > 5) {
                        item(key = "lines_see_more") {
                            SeeMoreButton(
                                stringResource(R.string.see_more_lines, state.allLines.size),
                            ) {
                                selectedFilter = FilterType.LINES
                            }
                        }
                    }
                }
                // The stops section reuses onStopAreaClick, the same callback as the nearby rows,
                // so the caller cannot tell which section a tap came from.
                if (showStops) {
                    val showAll = visibleFilter == FilterType.ALL
                    // Stop rows leave out the boolean the nearby rows pass, so they use that
                    // parameter's default.
                    var stopAreas = state.allStopAreas
                    if (showAll) {
                        stopAreas = stopAreas.take(5)
                    }
                    item(key = "results_header") {
                        SectionHeader(stringResource(R.string.stop_area_search_stops_title))
                    }
                    items(
                        stopAreas,
                        key = { "stop_${it.id}" },
                        contentType = { "stop_area" },
                    ) { stopArea ->
                        StopAreaListItem(
                            stopArea,
                            Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
                            onClick = { onStopAreaClick(stopArea) },
                        )
                    }
                    // Tapping selects STOPS, which lists every entry of allStopAreas.
                    if (showAll && state.allStopAreas.size > 5) {
                        item(key = "stops_see_more") {
                            SeeMoreButton(
                                stringResource(R.string.see_more_stops, state.allStopAreas.size),
                            ) {
                                selectedFilter = FilterType.STOPS
                            }
                        }
                    }
                }
                // The empty message needs a finished load, no results and a query with some
                // non-whitespace text, so a blank query leaves an empty list with no message.
                if (!isLoading && !hasResults && searchQuery.isNotBlank()) {
                    item(key = "empty_state") {
                        Text(
                            text = stringResource(R.string.stop_area_search_empty),
                            modifier = Modifier.padding(horizontal = SpacingTokens.medium.toDp()),
                        )
                    }
                }
            }
            // Drawn after the LazyColumn inside the Box, so it lies over the list's top edge
            // instead of pushing the rows down.
            if (isLoading) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter),
                )
            }
        }
    }
}

/**
 * Every parameter has a default, so the bar can be called with no arguments; the query and its
 * changes belong to the caller.
 */
@Composable
fun StopAreaSearchTopBar(
    modifier: Modifier = Modifier,
    searchQuery: String = "",
    onQueryChange: (String) -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    val focusRequester = remember { FocusRequester() }
    // Focus the field on first display when there is no query yet.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time this enters composition and reads the query as
        // it was then, so later edits never trigger focus again.
        if (searchQuery.isEmpty()) {
            focusRequester.requestFocus()
        }
    }
    // The surface background is applied before statusBarsPadding, so it also fills the status bar
    // inset, and with zero elevation the bar casts no shadow.
    TopAppBar(
        modifier = modifier
            .background(MaterialTheme.colors.surface)
            .statusBarsPadding()
            .padding(vertical = SpacingTokens.extraSmall.toDp()),
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 0.dp,
    ) {
        IconButton(onClick = onBackClick) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_arrow_back),
                contentDescription = stringResource(CommonR.string.back),
            )
        }
        // The field only shows searchQuery and forwards each edit; the visible text changes only
        // when the caller passes the new query back in.
        TextField(
            value = searchQuery,
            onValueChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SpacingTokens.medium.toDp())
                .focusRequester(focusRequester),
            placeholder = {
                Text(stringResource(R.string.stop_area_search_placeholder))
            },
            leadingIcon = {
                Icon(
                    painter = painterResource(DesignR.drawable.ic_search),
                    contentDescription = null,
                )
            },
            trailingIcon = {
                if (searchQuery.isNotEmpty()) {
                    // Shown only while there is text; a tap sends an empty string through
                    // onQueryChange, and because the padding follows clickable, the 10 dp border
                    // is part of the touch area.
                    Icon(
                        painter = painterResource(DesignR.drawable.ic_close),
                        contentDescription = stringResource(CommonR.string.clear_search),
                        modifier = Modifier
                            .clickable(role = Role.Button) { onQueryChange("") }
                            .padding(10.dp),
                        tint = ColorTokens.textOnSurface.toColor(),
                    )
                }
            },
            singleLine = true,
        )
    }
}
