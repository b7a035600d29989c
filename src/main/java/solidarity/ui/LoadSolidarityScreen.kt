/*
 * Shows the solidarity-load flow as one view per LoadState. LoadSolidarityScreen adds padding to
 * the caller's modifier and crossfades into renderState. renderState picks an alert card, the
 * loader, the guide screen or the error card for the current state. It wires each button to the
 * navigation lambdas the caller passes in. Small helpers turn clicks into browser opens, passing a
 * link resource id, or into a scan-for-writing navigation that carries the pending operation id.
 */
package solidarity.ui

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.ui.loading.TramLoadingStatIndicator
import compose.card.AlertCard as alertCard
import compose.card.AlertCardWithBody as alertCardWithBody
import androidx.compose.foundation.layout.padding
import ticketing.components.TicketingErrorCard

@Composable
fun LoadSolidarityScreen(
    state: LoadState,
    modifier: Modifier = Modifier,
    hideToolbar: () -> Unit,
    navigateToTagScanForCheckingPending: () -> Unit,
    navigateToTagScanForWriting: (String) -> Unit,
    navigateToCardContent: () -> Unit,
    openBrowser: (Int) -> Unit,
    goBack: () -> Unit,
) {

    // The padding is built once from the spacing token and reused by every card and the loader;
    // the guide screen in the success state is drawn without it.
    val screenPadding = modifier.padding(
        SpacingTokens.spacingScreenPadding.resolveSpacing()
    )

    // During a switch, Crossfade draws the outgoing and incoming states at the same time, so the
    // content lambda must draw from its currentState argument and not from the outer state.
    Crossfade(
        targetState = state
    ) { currentState ->

        renderState(
            modifier = screenPadding,
            navigateToTagScanForCheckingPending,
            openBrowser,
            hideToolbar,
            navigateToCardContent,
            navigateToTagScanForWriting,
            goBack,
            currentState,
        )
    }
}

@Composable
private fun renderState(
    modifier: Modifier,
    navigateToTagScanForCheckingPending: () -> Unit,
    openBrowser: (Int) -> Unit,
    hideToolbar: () -> Unit,
    navigateToCardContent: () -> Unit,
    navigateToTagScanForWriting: (String) -> Unit,
    goBack: () -> Unit,
    currentState: LoadState
) {
    // The when covers the sealed LoadState case by case, so adding a new state needs a new branch
    // here.
    when (currentState) {

        LoadState.Idle -> {

            // Idle offers two ways forward: the primary button starts a tag scan that checks for a
            // pending operation, and the secondary link opens the browser.
            alertCardWithBody(
                modifier = modifier,
                title = stringResource(ResourceIds2.idleTitle),
                text = stringResource(ResourceIds2.idleBody),
                primaryText = stringResource(ResourceIds2.idleButton),
                onPrimaryClick = navigateToTagScanForCheckingPending,
                secondaryText = stringResource(ResourceIds2.idleLink),
                secondaryEnabled = true,
                onSecondaryClick = { sendPrimaryAction(openBrowser) },
                icon = LoadSolidarityScreenComposables.getLoadScreenLambda()
            )
        }

        is LoadState.ProfileOperationWrittenSuccess -> {
            // Keyed on Unit, this effect hides the toolbar once each time this branch enters
            // composition, not on every recomposition.
            LaunchedEffect(Unit) {
                hideToolbar()
            }
            SolidarityGuideScreen(solidarityProfile = currentState.profile,
                navigateToCardContent = navigateToCardContent)
        }

        LoadState.Loading -> {
            // Loading shows only the indicator, with no buttons to press.
            TramLoadingStatIndicator(modifier = modifier)
        }

        LoadState.NeedsTagScan -> {
            // This card has no primary button, so opening the linked page is the only action
            // offered here.
            alertCardWithBody(
                modifier = modifier,
                title = stringResource(ResourceIds2.tagScanTitle),
                text = stringResource(ResourceIds2.tagScanBody),
                secondaryText = stringResource(ResourceIds2.tagScanLink),
                secondaryEnabled = true,
                onSecondaryClick = { sendSecondaryAction(openBrowser) },
                icon = LoadSolidarityScreenComposables.getPreviewLambda()
            )
        }

        is LoadState.HasPending -> {
            // The primary button passes this state's operation id on to the writing scan, and the
            // secondary button just goes back.
            alertCard(
                iconRes = DrawableIds.pendingIllustration,
                modifier = modifier,
                title = stringResource(ResourceIds2.pendingTitle),
                description = stringResource(ResourceIds2.pendingBody),
                primaryButtonText = stringResource(ResourceIds2.pendingPrimaryButton),
                secondaryButtonText = stringResource(ResourceIds2.pendingSecondaryButton),
                secondaryButtonEnabled = true,
                onPrimaryClick = { sendOperationId(navigateToTagScanForWriting,currentState) },
                onSecondaryClick = goBack,
            )
        }

        LoadState.NotFound -> {
            // Not found offers a single action, which leads to the card content.
            alertCard(iconRes = DrawableIds.notFoundIllustration,
                modifier = modifier,
                title = stringResource(ResourceIds2.notFoundTitle),
                description = stringResource(ResourceIds2.notFoundBody),
                primaryButtonText = stringResource(ResourceIds2.notFoundButton),
                onPrimaryClick = navigateToCardContent
            )
        }

        is LoadState.Error -> {
            val failure = currentState.ticketingFailure

            // The error card receives the failure unchanged and uses goBack as its cancel action.
            TicketingErrorCard(
                modifier = modifier,
                failure = failure,
                cancel = goBack,
            )
        }
    }
}

// Opens the browser with the link resource shown for the idle state.
private fun sendPrimaryAction(openBrowser: (Int) -> Unit) {
    openBrowser(ResourceIds2.idleLink)
}

// Opens the browser with the link resource shown when a tag scan is needed.
private fun sendSecondaryAction(openBrowser: (Int) -> Unit) {
    openBrowser(ResourceIds2.tagScanLink)
}

/**
 * Expects a HasPending state, since any other state makes the cast throw ClassCastException; it is
 * only called from the HasPending branch.
 */
private fun sendOperationId(
    navigateToTagScanForWriting: (operationId: String) -> Unit,
    currentState: LoadState
) {
    navigateToTagScanForWriting(
        (currentState as LoadState.HasPending).operationId
    )
}
