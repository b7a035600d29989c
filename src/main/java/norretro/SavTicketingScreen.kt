/*
 * Shows a ticketing support screen on a themed background and picks its content from the
 * NorreTroState passed in, cross-fading whenever that state changes. Loading shows a generic
 * loading view, and CheckPending shows a tram-style indicator. HasPendingOperation hands the whole
 * area to the caller's emptyContent slot. Items shows a scrollable column holding a card of
 * selectable items and a bottom section driven by ticketingState. Every user action leaves through
 * a callback, and the screen keeps no state beyond the scroll position.
 */
package norretro

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.R
import app.sav2.SavNorreTroItem
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.loading.LoadingStateView
import app.ui.loading.TramLoadingStatIndicator
import sav.phone.ui.SavPhoneBottomScreen
import sav.phone.ui.SavPhoneCard

@Composable
fun SavTicketingScreen(
    viewState: NorreTroState,
    modifier: Modifier = Modifier,
    ticketingState: TicketingState = TicketingState.DefaultState,
    onTicketSelected: (SavNorreTroItem) -> Unit = {},
    onEmptyAction: () -> Unit = {},
    emptyContent: @Composable () -> Unit = {},
) {
    IdfmBackground(
        modifier = modifier,
    ) {
        // Crossfade animates whenever targetState changes, including when a new Items value
        // arrives. The branches below read the lambda parameter rather than viewState, so the
        // outgoing content keeps drawing its own state during the fade.
        Crossfade(
            targetState = viewState,
        ) {
            when (it) {
                NorreTroState.Loading -> {
                    LoadingStateView()
                }

                is NorreTroState.Items -> {
                    // Padding is applied after verticalScroll, so it sits inside the scrolled
                    // content and moves with it instead of staying fixed around the viewport.
                    Column(
                        modifier =
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(resolveSpacing(SpacingTokens.screenPadding)),
                        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
                    ) {
                        SavPhoneCard(
                            items = it.items,
                            onItemClick = onTicketSelected,
                            title = R.string.sav_ticketing_title,
                            modifier = Modifier.fillMaxWidth(),
                        )

                        // The bottom section gets onEmptyAction as its action, which defaults to a
                        // no-op when the caller supplies none.
                        SavPhoneBottomScreen(
                            state = ticketingState,
                            onAction = onEmptyAction,
                        )
                    }
                }

                NorreTroState.CheckPending -> {
                    TramLoadingStatIndicator(
                        modifier =
                        Modifier
                            .padding(resolveSpacing(SpacingTokens.screenPadding)),
                    )
                }

                NorreTroState.HasPendingOperation -> {
                    emptyContent()
                }
            }
        }
    }
}
