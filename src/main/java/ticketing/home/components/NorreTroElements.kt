/*
 * Builds the ticketing home as one vertical column from a NorreTroStates snapshot: a focusable
 * heading, an optional help card, then the SE, watch, EC, NL and other-services cards, and finally
 * an operator credit. Every card's user action is funnelled into the single onAction callback as a
 * NorreTroClickEvent. The composable changes no screen state itself; its only local state is a
 * focus requester and a cached feature flag.
 */
package ticketing.home.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.design.theme.getTypography
import app.design.theme.resolveSpacing
import app.design.theme.TextStyles
import app.resources3.IntegerIds
import app.util.isFeatureEnabled
import app.ticketing.state.NorreTroStates
import com.calberio.design.compose.ui.ComposeTracking
import app.resources3.ResourceIds2 as Strings
import sav.phone.ui.ServiceProvidedByOperator
import app.design.theme.SpacingTokens as Spacing
import tracking.ScreenEvent

@Composable
internal fun NorreTroElements(
    state: NorreTroStates,
    modifier: Modifier = Modifier,
    onAction: (NorreTroClickEvent) -> Unit = {},
) {
    ComposeTracking.trackScreen(ScreenEvent.ACHAT)

    Column(modifier = modifier.fillMaxWidth().padding(resolveSpacing(Spacing.spacingMd))) {
        val context = LocalContext.current
        // Focus is moved back to the title once the help card is dismissed
        val focusRequester = remember { FocusRequester() }
        val contactUsText = stringResource(id = Strings.ticketing_home_title)
        // Marked as a heading for screen readers and made focusable so the requester can move
        // focus here; focusRequester has to come before focusable in the chain for the request to
        // reach this node.
        Text(
            text = contactUsText,
            style = getTypography(TextStyles.h2Bold),
            modifier = Modifier
                .semantics { heading() }
                .focusRequester(focusRequester)
                .focusable()
                .padding(bottom = resolveSpacing(Spacing.spacingSm)),
        )

        // AnimatedVisibility animates the help card in and out whenever showHelpUseTicket changes,
        // instead of removing it abruptly.
        AnimatedVisibility(visible = state.showHelpUseTicket) {
            HelpUseTicketCard(
                state.isEseInitialized,
                modifier = Modifier.padding(bottom = resolveSpacing(Spacing.spacingLg)),
                onClick = {
                    focusRequester.requestFocus()
                    onAction(NorreTroClickEvent.HIDE_HELP_USE_DEMAT)
                },
            )
        }
        // The SE and EC cards are composed in every state; only the help, watch and NL cards are
        // conditional.
        NorreTroSeCard(
            state.seState,
            modifier = Modifier.padding(bottom = resolveSpacing(Spacing.spacingLg)),
            onAction = { onAction(it) },
        )
        // A remember with no keys reads the flag once per entry into composition, so a flag change
        // while the screen is shown takes effect only after this composable leaves and re-enters
        // composition.
        val isWatchCardEnabled = remember { context.isFeatureEnabled(IntegerIds.watch_card_enabled) }
        // The watch card needs both the feature flag and a paired watch.
        if (isWatchCardEnabled && state.watchState != NorreTroStates.WatchState.WatchNotConnected) {
            NorreTroWatchCard(
                state.watchState,
                modifier = Modifier.padding(bottom = resolveSpacing(Spacing.spacingLg)),
                onAction = { onAction(it) },
            )
        }
        NorreTroEcCard(
            state.ecState,
            modifier = Modifier.padding(bottom = resolveSpacing(Spacing.spacingLg)),
            onEvent = { onAction(it) },
        )
        // The NL card is hidden only for Incompatible and shown for every other SE card state.
        if (state.seState != NorreTroStates.SeState.Incompatible) {
            // Uses spacingXl bottom padding, a larger gap than the spacingLg used below the other
            // cards.
            NlCard(
                modifier = Modifier.padding(bottom = resolveSpacing(Spacing.spacingXl)),
                onNlPlus = { onAction(it) },
            )
        }
        OtherServicesCard(
            modifier = Modifier.padding(bottom = resolveSpacing(Spacing.spacingLg)),
            onAction = { onAction(it) },
        )
        // The only child aligned to the end edge; the others keep the column's default start
        // alignment.
        ServiceProvidedByOperator(Modifier.align(Alignment.End))
    }
}
