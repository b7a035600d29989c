package app.recovery.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.card.CardInfo as cardInfo
import galsatix.ui.BlackListDeviceState
import app.passes.common.PassesCardError
import resources.ResourceIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.loading.LoadingStateView

/**
 * BlackListBeforeRecoveryScreen
 *
 * Crossfades between the information card, the loading view and the error view
 * depending on [state].
 *
 * @param state        Current blacklist state.
 * @param modifier     Optional modifier.
 * @param onRetryClick Click callback passed to the card and the error view.
 * @param onCallClick  Click callback passed to the card and the error view.
 */
@Composable
fun BlackListBeforeRecoveryScreen(
    state: BlackListDeviceState,
    modifier: Modifier = Modifier,
    onRetryClick: () -> Unit = {},
    onCallClick: () -> Unit = {},
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Crossfade compares the whole BlackListDeviceState, so any new state that is not equal to the
        // previous one starts a fade, even if the same flag is still set.
        Crossfade(
            targetState = state,
            label = "declarePassLorriRenScreen",
        ) {
            // Flags are checked in this order: sending, success, error. The first true one wins.
            // If none is set, nothing is drawn for that state.
            when {
                it.sending -> {
                    // Retry is the card's primary action and call is its secondary action,
                    // matching the callbacks given to the error view.
                    cardInfo(
                        text = stringResource(ResourceIds.blacklist_before_recovery_title),
                        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
                        body = stringResource(ResourceIds.recovery_card_message),
                        primaryButtonText = stringResource(ResourceIds.recovery_action_label),
                        onPrimaryClick = onRetryClick,
                        onSecondaryClick = onCallClick,
                    )
                }

                it.success -> {
                    LoadingStateView()
                }

                it.error -> {
                    // Unlike the card above, actionLabel here takes the resource id itself rather
                    // than a resolved string.
                    PassesCardError(
                        onPrimaryClick = onRetryClick,
                        secondaryLabel = ResourceIds.recovery_action_label,
                        onSecondaryClick = onCallClick,
                    )
                }
            }
        }
    }
}
