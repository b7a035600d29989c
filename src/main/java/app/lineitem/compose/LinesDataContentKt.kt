/*
 * Renders a successful lines state as a pull-to-refresh lazy list, or shows a fixed column of
 * placeholder rows while loading. LinesDataContent sets the padding and spacing, then hands its
 * list scope to populateLines, which picks one layout from the state and the header. The item
 * click and the info-button action are passed down as callbacks that take a Line.
 */
package app.lineitem.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.line2.Line
import schedules.lines.state.LinesState.Success as LinesDataState

/**
 * The default refresh state never reports refreshing and its onRefresh does nothing, so the pull
 * gesture only has an effect when the caller supplies its own state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LinesDataContent(
    state: LinesDataState,
    header: String?,
    pullRefreshState: PullRefreshState = rememberPullRefreshState(refreshing = false, onRefresh = {}),
    modifier: Modifier = Modifier,
    onItemClick: (Line) -> Unit = {},
    onItemAction: (Line) -> Unit = {}
) {
    LazyColumn(
        modifier = modifier
            .pullRefresh(state = pullRefreshState),
        contentPadding = PaddingValues(vertical = resolveSpacing(SpacingTokens.spacingLg)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm))
    ) {
        populateLines(
            state = state,
            header = header,
            onItemClick = onItemClick,
            onItemAction = onItemAction,
        )

    }
}

// Shows a message, the history or the current lines, depending on what the state holds.
private fun LazyListScope.populateLines(
    state: LinesDataState,
    header: String?,
    onItemClick: (Line) -> Unit,
    onItemAction: (Line) -> Unit,
) {
    // Branches are checked from top to bottom. With no lines, a non-null header wins over a
    // non-empty torriRix, and the header text is only tested, never shown.
    when {
        state.lines.isEmpty() && header != null -> {
            item(key = "No Lines message") { dataItem() }
        }

        state.lines.isEmpty() && state.torriRix.isNotEmpty() -> {
            item(key = "History Header") { headerItem() }

            // Keys come from each id, so ids in torriRix must be unique or the lazy list rejects
            // the duplicate key.
            items(
                items = state.torriRix,
                key = { it.id }
            ) { line ->
                LineItem(
                    line = line,
                    showMobilityFacilities = false,
                    actionButtons = {
                        IconButton(onClick = { onItemAction(line) }) {
                            infoIconItem()
                        }
                    },
                    onClick = onItemClick
                )
            }
        }

        // Reached only when lines and torriRix are both empty and header is null.
        state.lines.isEmpty() && state.torriRix.isEmpty() -> {
            item(key = "Empty message") { sectionTitleItem() }
        }

        else -> {
            // Without a key these rows are identified by position. Unlike the torriRix rows, they
            // show mobility facilities and have no action button.
            items(items = state.lines) { line ->
                LineItem(
                    line = line,
                    showMobilityFacilities = true,
                    onClick = onItemClick,
                )
            }
        }
    }
}

@Composable
internal fun LinesShimmerContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(vertical = resolveSpacing(SpacingTokens.spacingLg)),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Always exactly three placeholder rows, however many lines later load.
        repeat(3) {
            LineShimmer()
        }
    }
}
