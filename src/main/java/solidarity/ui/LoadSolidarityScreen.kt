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
import compose.card.alertCard
import compose.card.alertCardWithBody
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

    // The padded modifier is built once here and shared by every state's content.
    val screenPadding = modifier.padding(
        SpacingTokens.spacingScreenPadding.resolveSpacing()
    )

    // Crossfade keeps the outgoing state on screen while it fades, so the content must render
    // currentState and not state, or both layers would show the new state.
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
    // LoadState is sealed, so this when must cover every subtype, and a new state will not compile
    // until it gets a branch here.
    when (currentState) {

        LoadState.Idle -> {

            alertCardWithBody(
                null,
                modifier2 = modifier,
                id = stringResource(ResourceIds2.idleTitle),
                body = stringResource(ResourceIds2.idleBody),
                extraButtontext = stringResource(ResourceIds2.idleButton),
                noExtraButtons = true,
                onExtraButtonClick = navigateToTagScanForCheckingPending,
                onPrimaryButtonClick = { sendPrimaryAction(openBrowser) },
                drawables = BetaSettingsState.idleDrawables()
            )
        }

        is LoadState.ProfileOperationWrittenSuccess -> {
            // Keyed on Unit, hideToolbar runs once each time this branch enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) {
                hideToolbar()
            }
            SolidarityGuideScreen(solidarityProfile = currentState.profile,
                navigateToCardContent = navigateToCardContent)
        }

        LoadState.Loading -> {
            // Loading shows only the indicator and offers no action until the state changes.
            TramLoadingStatIndicator(modifier = modifier)
        }

        LoadState.NeedsTagScan -> {
            alertCardWithBody(
                null,
                modifier2 = modifier,
                id = stringResource(ResourceIds2.tagScanTitle),
                body = stringResource(ResourceIds2.tagScanBody),
                highlighted = true,
                onExtraButtonClick = { sendSecondaryAction(openBrowser) },
                drawables = BetaSettingsState.tagScanDrawables()
            )
        }

        is LoadState.HasPending -> {
            alertCard(
                drawableId = DrawableIds.pendingIllustration,
                modifier = modifier,
                headline = stringResource(ResourceIds2.pendingTitle),
                body = stringResource(ResourceIds2.pendingBody),
                primaryButtonText = stringResource(ResourceIds2.pendingPrimaryButton),
                secondaryButtonText = stringResource(ResourceIds2.pendingSecondaryButton),
                onPrimaryButtonClick = { sendOperationId(navigateToTagScanForWriting,currentState) },
                onSecondaryButtonClick = goBack,
            )
        }

        LoadState.NotFound -> {
            alertCard(drawableId = DrawableIds.notFoundIllustration,
                modifier = modifier,
                headline = stringResource(ResourceIds2.notFoundTitle),
                body = stringResource(ResourceIds2.notFoundBody),
                primaryButtonText = stringResource(ResourceIds2.notFoundButton),
                onPrimaryButtonClick = navigateToCardContent
            )
        }

        is LoadState.Error -> {
            // Every failure kind gets the same primary action, which goes back.
            val failure = currentState.ticketingFailure

            TicketingErrorCard(
                modifier = modifier,
                failure = failure,
                onPrimaryAction = goBack,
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
 * Callers must pass a HasPending state, because any other state makes the cast throw
 * ClassCastException. The HasPending branch is the only caller.
 */
private fun sendOperationId(
    navigateToTagScanForWriting: (operationId: String) -> Unit,
    currentState: LoadState
) {
    navigateToTagScanForWriting(
        (currentState as LoadState.HasPending).operationId
    )
}
