/*
 * Renders the demands screen from a UiState as a full-screen loading view, a no-network card, or a
 * tab selector with content below it. MyDemandsScreen picks among those three, and MyDemandsTabs
 * picks what sits under the selector for every other state. Tab and demand clicks are only passed
 * up through onTabChange and onDemandClick, so the caller owns activeTab and state and must supply
 * new values for anything to change.
 */
package app.demands.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import app.demands.UiState
import com.`is`.android.billetique.nfc.sav.ui.demands.getNoDataMessage
import com.`is`.android.billetique.nfc.sav.ui.demands.getTabName
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.passes.common.PassesCardError
import app.ui.button.ButtonToggleGroup
import app.ui.loading.EmptyStateView
import app.ui.loading.LoadingStateView
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.actions.ActionsList
import app.actions.toActionsList

@Composable
fun MyDemandsScreen(
    tabs: ActionsList<MyDemandsTab>,
    activeTab: MyDemandsTab,
    state: UiState,
    onTabChange: (Int) -> Unit,
    onDemandClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
) {
    Box(modifier = modifier.fillMaxSize()) {
        // The target is a Boolean, so only entering or leaving Loading fades here; a switch
        // between Error and Data inside the tabs is animated by the inner Crossfade instead.
        Crossfade(
            targetState = state is UiState.Loading,
            label       = "MyDemandsScreenNoNetwork",
        ) { isLoading ->
            if (isLoading) {
                LoadingStateView()
            } else if (state is UiState.Error && state.isNoNetwork) {
                // Only an Error flagged isNoNetwork replaces the tabs. Any other Error falls
                // through to MyDemandsTabs, which shows the generic error message under the
                // selector.
                PassesCardError(
                    checkConnectivity = true,
                    onPrimaryClick    = onPrimaryAction,
                    secondaryLabel    = ResourceIds2.noNetworkSecondaryLabel,
                    onSecondaryClick  = onSecondaryAction,
                )
            } else {
                MyDemandsTabs(
                    tabs = tabs,
                    activeTab = activeTab,
                    state = state,
                    onTabChange = onTabChange,
                    onDemandClick = onDemandClick,
                )
            }
        }
    }
}

@Composable
fun MyDemandsTabs(
    tabs: ActionsList<MyDemandsTab>,
    activeTab: MyDemandsTab,
    state: UiState,
    onTabChange: (Int) -> Unit,
    onDemandClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // Tab selector
        ButtonToggleGroup(
            selectedIndex = tabs.indexOf(activeTab),
            buttons    = tabs.map { tab -> stringResource(tab.getTabName()) }.toActionsList(),
            onTabChange = onTabChange,
            modifier   = Modifier.padding(
                vertical   = SpacingTokens.spacingLg.resolveSpacing(),
                horizontal = SpacingTokens.spacingLg.resolveSpacing(),
            ),
        )

        // Contenu selon état
        Crossfade(
            targetState = state,
            label       = "MyDemandsScreen",
        ) { animatedState ->
            when (animatedState) {
                UiState.Loading,
                UiState.ChangeTab -> {
                    LoadingStateView()
                }
                is UiState.Error -> {
                    EmptyStateView(
                        message  = stringResource(ResourceIds2.myDemandsError),
                        modifier = Modifier.padding(horizontal = SpacingTokens.spacingXl.resolveSpacing()),
                        icon     = DrawableIds.errorIcon,
                    )
                }
                is UiState.Data -> {
                    // A Data state with no items gets the active tab's own no-data message rather
                    // than an empty list.
                    if (animatedState.items.isEmpty()) {
                        EmptyStateView(
                            message  = stringResource(activeTab.getNoDataMessage()),
                            modifier = Modifier.padding(horizontal = SpacingTokens.spacingXl.resolveSpacing()),
                        )
                    } else {
                        DemandsList(
                            activeTab   = activeTab,
                            demands     = animatedState.items,
                            onDemandClick = onDemandClick,
                        )
                    }
                }
            }
        }
    }
}
