/*
 * Renders a demand's details screen. DemandDetailsScreen shows either a back-to-menu error screen
 * or a crossfade over the DetailDemandState, which becomes a loading view, an error view or
 * DemandDetails. DemandDetails shows the demand card and, only for demands awaiting the customer,
 * a button that swaps into the completion form. That open/closed flag lives in a remembered
 * MutableState, and onTextChanged travels unchanged down to the form's onSubmit.
 */
package app.demands.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.demands.DetailDemandState
import app.resources3.ImageIds
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.obvotec.ObvoTecContent
import app.obvotec.ObvoTecScreen
import app.obvotec.ObvoTecType
import app.demands.DemandStatus
import app.ui.button.primaryButton
import app.ui.loading.EmptyStateView
import app.ui.loading.LoadingStateView
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun DemandDetails(demand: Demand, modifier: Modifier = Modifier, onTextChanged: (String) -> Unit = {}) {
    val scrollState = rememberScrollState()
    // imePadding comes before verticalScroll, so the scrollable area shrinks above the keyboard
    // and the form's fields can still be scrolled into view.
    Box(modifier = modifier.fillMaxWidth()
        .imePadding()
        .verticalScroll(scrollState)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd)),
            modifier = Modifier.fillMaxWidth()
                .padding(
                    top = resolveSpacing(SpacingTokens.spacingContent),
                    bottom = resolveSpacing(SpacingTokens.spacingXl),
                )
                .padding(horizontal = resolveSpacing(SpacingTokens.spacingContent)),
        ) {
            DemandDetailsCard(demand)
            if (demand.status == DemandStatus.WAITING_CUSTOMER) {
                // Remembered inside the status check, so if the status leaves WAITING_CUSTOMER the
                // flag leaves composition and starts collapsed again when it returns.
                val isExpandedState = remember { mutableStateOf(false) }
                // Read during composition so that LaunchedEffect and Crossfade are keyed on the
                // current value and restart when it flips.
                val isExpanded = isExpandedState.isExpanded

                // Scroll down to the completion form when it opens, back to the top when it closes
                LaunchedEffect(isExpanded) {
                    // maxValue scrolls to the bottom, where the form sits; collapsing returns to
                    // 0, the top of the card.
                    scrollState.animateScrollTo(if (isExpandedState.isExpanded) scrollState.maxValue else 0)
                }
                // The lambda parameter shadows the outer isExpanded, so each faded copy renders
                // the value it belongs to, letting the button and form cross-fade.
                Crossfade(targetState = isExpanded, label = "DemandDetailsAnimation") { isExpanded ->
                    DemandDetailsAnimation(onTextChanged, isExpandedState, isExpanded)
                }
            }
        }
    }
}

@Composable
private fun DemandDetailsAnimation(
    onTextChanged: (String) -> Unit,
    isExpandedState: MutableState<Boolean>,
    isExpanded: Boolean
) {
    if (!isExpanded) {
        primaryButton(
            text = stringResource(ResourceIds2.demandCompletionLaunchTitle),
            onClick = { isExpandedState.expand() },
        )
    }
    else {
        // The trailing lambda given to the form sets the flag back to false, which brings back the
        // launch button.
        DemandCompletionForm(onSubmit = onTextChanged) {
            isExpandedState.collapse()
        }
    }
}

/**
 * Reading or writing value on the Compose state means any composable reading this property
 * recomposes when expand or collapse changes it.
 */
private var MutableState<Boolean>.isExpanded: Boolean inline get() = value
    set(value) {
        this.value = value
    }

private fun MutableState<Boolean>.expand() {
    isExpanded = true
}

private fun MutableState<Boolean>.collapse() {
    isExpanded = false
}

@Composable
fun DemandDetailsScreen(
    viewState: DetailDemandState,
    showBackToMenu: Boolean,
    modifier: Modifier = Modifier,
    onTextChanged: (String) -> Unit = {},
    onCustomAction: () -> Unit = {},
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // showBackToMenu wins over viewState: while it is true, the loading state is never shown,
        // cancel calls onCustomAction, and retry and disconnect do nothing.
        if (showBackToMenu)
            ObvoTecScreen(
                type = ObvoTecType.BACK_TO_MENU,
                content = ObvoTecContent(
                    title = ResourceIds2.backToMenuScreenErrorTitle,
                    message = ResourceIds2.backToMenuScreenErrorMessage,
                    icon = DrawableIds.ic_warning,
                    backToMenuButton = ResourceIds2.backToMenu,
                ),
                onCancel = onCustomAction,
                onRetry = {},
                onDisconnect = {},
            )
        else
            Crossfade(
                targetState = viewState,
                label = "MyDemands_loading_state_animation",
            ) {
                // state is the value this crossfade frame is drawing; during a transition it can
                // differ from viewState, the newest value.
                DemandDetailsLoadingContent(
                    viewState = viewState,
                    onTextChanged = onTextChanged,
                    state = it,
                )
            }
    }
}

@Composable
private fun DemandDetailsLoadingContent(
    viewState: DetailDemandState,
    onTextChanged: (String) -> Unit,
    state: DetailDemandState,
) {
    // Loading is checked before error, so a state with both flags true shows the loading view.
    if (state.loading)
        LoadingStateView()
    else if (state.error)
        EmptyStateView(
            stringResource(ResourceIds2.demandErrorLoading),
            Modifier.padding(
                horizontal = resolveSpacing(SpacingTokens.spacingContent),
                vertical = resolveSpacing(SpacingTokens.spacingXl),
            ),
            ImageIds.emptyStateImage,
        )
    else {
        // Loading, error and the demand are all read from the faded state.
        val demand = state.demand
        // A state that is neither loading nor in error but has a null demand renders nothing.
        if (demand != null)
            DemandDetails(
                demand = demand,
                onTextChanged = onTextChanged,
            )
    }
}
