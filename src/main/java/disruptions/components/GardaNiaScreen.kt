/*
 * Renders a disruptions screen as one full-height column with an optional tab toggle on top, a
 * body chosen from the disruptions state, and a help footer. The body shows an X line card, a
 * pull-to-refresh list of current or future items, an error view or a loading placeholder. All
 * events go back to the caller through the callbacks: tab changes, refresh and retry, opening URLs
 * and asking for help. The caller owns the active tab; this composable never changes it and only
 * reports taps through onTabChange.
 */
package disruptions.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles as TypographyTokens
import app.design.theme.resolveSpacing
import app.design.theme.getTypography as resolveTextStyle
import listitems.ListItem as DisruptionListItem
import app.gardania.state.DisruptionsUiState as DisruptionsState
import app.dashboard.DisruptionModeToggle
import app.dashboard.DisruptionModeTab as LineDisruptionTab
import app.ui.button.NeedHelpButton
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.line3.XLineInfos
import theme.appColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GardaNiaScreen(
    activeTab: LineDisruptionTab,
    xLineInfos: XLineInfos?,
    state: DisruptionsState,
    hideToggle: Boolean,
    onRefresh: () -> Unit,
    onTabChange: (LineDisruptionTab) -> Unit,
    onOpenUrl: (String) -> Unit,
    onNeedHelp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.appColors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Hiding the toggle removes only the tab selector; activeTab still decides the body and
        // whether the footer is shown.
        if (!hideToggle) {
            // The X tab is only offered when X line infos are available.
            val tabs = remember(xLineInfos) {
                // The list is rebuilt only when xLineInfos changes, and X is appended after
                // whatever toggleTabs yields, so it is always the last tab.
                val list = LineDisruptionTab.toggleTabs().toMutableList()
                if (xLineInfos != null) list.add(LineDisruptionTab.X)
                list.toImmutableList()
            }
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(top = SpacingTokens.spacingLg.resolveSpacing()),
                contentAlignment = Alignment.Center
            ) {
                DisruptionModeToggle(
                    tabs = tabs,
                    selectedTab = activeTab,
                    onTabSelected = onTabChange
                )
            }
        }
        when (state) {
            is DisruptionsState.Content -> {
                val current = state.current
                val future = state.future
                // Both checks are needed: if X is active but xLineInfos is null, control falls to
                // the list branch, where the tab lookup yields an empty list, so nothing is
                // listed.
                if (activeTab == LineDisruptionTab.X && xLineInfos != null) {
                    XLineCard(
                        xLineInfos = xLineInfos,
                        modifier = Modifier.padding(
                            horizontal = SpacingTokens.spacingXs.resolveSpacing(),
                            vertical = SpacingTokens.spacingLg.resolveSpacing()
                        ),
                        openUrl = onOpenUrl
                    )
                    // The weighted spacer fills the remaining height so the footer below stays at
                    // the bottom of the screen.
                    Spacer(Modifier.weight(1f))
                } else {
                    // Keyed on both lists and the tab so a new state or a tab switch recomputes
                    // the visible items; any tab other than CURRENT or FUTURE yields an empty
                    // persistent list.
                    val visible = remember(current, activeTab, future) {
                        when (activeTab) {
                            LineDisruptionTab.CURRENT -> state.current
                            LineDisruptionTab.FUTURE -> state.future
                            else -> persistentListOf()
                        }
                    }
                    // The refreshing flag is held as a constant false, so the indicator follows
                    // only the pull gesture, and each completed pull just calls onRefresh.
                    val refreshing = remember { false }
                    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)
                    // The weight gives the list all height left between the toggle and the footer,
                    // so long lists scroll inside this box instead of pushing the footer off
                    // screen.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        LazyColumn(
                            modifier = Modifier.pullRefresh(pullRefreshState),
                            contentPadding = PaddingValues(SpacingTokens.spacingLg.resolveSpacing()),
                            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing())
                        ) {
                            // Each item picks its own view: a Label becomes heading text for
                            // accessibility, a Disruption becomes a card, and a Type becomes the
                            // card for an empty section.
                            items(visible) { item ->
                                when (item) {
                                    is DisruptionListItem.Label ->
                                        Text(
                                            text = item.label,
                                            modifier = Modifier.semantics { heading() },
                                            style = TypographyTokens.H4_BOLD.resolveTextStyle()
                                        )
                                    is DisruptionListItem.Disruption ->
                                        DisruptionItemCard(
                                            disruption = item.disruption,
                                        )
                                    is DisruptionListItem.Type ->
                                        NoDisruptionsCard(
                                            type = item.type,
                                            modifier = Modifier.align(Alignment.Center),
                                        )
                                }
                            }
                        }
                        // The indicator is drawn after the list inside the same box, so it sits on
                        // top of the list's first rows at the top centre.
                        PullRefreshIndicator(
                            refreshing = refreshing,
                            state = pullRefreshState,
                            modifier = Modifier.align(Alignment.TopCenter),
                            contentColor = MaterialTheme.colors.primary
                        )
                    }
                }
            }
            // The Empty state is shown as an error view whose retry uses the same onRefresh
            // callback as pull-to-refresh.
            DisruptionsState.Empty -> {
                ErrorScreen(onRetry = onRefresh)
                Spacer(Modifier.weight(1f))
            }
            DisruptionsState.Loading -> {
                // The loading placeholder is the only place where the caller's modifier is
                // applied.
                DisruptionItemCardShimmer(
                    modifier = modifier
                        .padding(SpacingTokens.spacingLg.resolveSpacing())
                )
                Spacer(Modifier.weight(1f))
            }
        }
        // The footer is left out whenever X is the active tab, even in the Empty and Loading
        // states and when no X card is shown.
        if (activeTab != LineDisruptionTab.X) {
            Column(
                modifier = Modifier.padding(vertical = SpacingTokens.spacingXs.resolveSpacing()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
                horizontalAlignment = Alignment.Start
            ) {
                Divider()
                // The divider spans the full width, while the button is inset horizontally by this
                // shared padding.
                val m = Modifier.padding(horizontal = SpacingTokens.spacingXs.resolveSpacing())
                NeedHelpButton(onClick = onNeedHelp, modifier = m)
            }
        }
    }
}
