package routev2.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.layout2.LineLayout.LineType
import app.routev2.ui.ContentState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap

/**
 * One tab per result page, in page order: the page's mode and, once known, its fastest time.
 * A tap hands the page index to the caller, which moves the pager. Before the first page is known
 * there is no tab, and no row (the row's indicator needs a tab under it).
 */
@Composable
fun JourneyTabs(
    journeyResultState: ImmutableList<ContentState>,
    tabTimes: ImmutableMap<LineType, String>,
    selectedPage: Int,
    modifier: Modifier = Modifier,
    onTabClick: (Int) -> Unit,
) {
    if (journeyResultState.isEmpty()) return
    ScrollableTabRow(
        selectedTabIndex = selectedPage.coerceIn(0, (journeyResultState.size - 1).coerceAtLeast(0)),
        modifier = modifier,
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        journeyResultState.forEachIndexed { page, state ->
            Tab(
                selected = page == selectedPage,
                onClick = { onTabClick(page) },
                text = { Text(listOfNotNull(state.mode.value, tabTimes[state.mode]).joinToString(" ")) },
            )
        }
    }
}
