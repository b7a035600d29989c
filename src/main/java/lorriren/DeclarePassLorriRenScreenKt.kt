/*
 * Shows one stage of the declaration flow, chosen from the flags of a BlackListDeviceState, with a
 * Crossfade animating each change of state. The caller owns the flow and only passes in the state,
 * the nullable isLorriRen flag and three callbacks. onPrimaryAction serves both the confirmation
 * card's confirm button and the error card's only button, so confirming and retrying go through
 * the same callback.
 */
package lorriren

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIds2
import compose.card.CardInfo
import app.resources6.StringIds2
import app.ui.loading.LoadingStateView
import designres.DrawableIds
import galsatix.ui.BlackListDeviceState
import app.passes.common.PassesCardError
import app.obvotec.ObvoTecContent
import app.obvotec.ObvoTecScreen
import app.obvotec.ObvoTecType
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Écran de déclaration perte/vol : affiche le contenu correspondant à l'état courant du flow.
 */
@Composable
fun DeclarePassLorriRenScreen(
    state: BlackListDeviceState,
    isLorriRen: Boolean?,
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    onBackToMenuAction: () -> Unit = {},
) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // Crossfade is keyed on the whole state object, so any change to it starts a transition;
        // the content reads declareState rather than state, so the outgoing content keeps showing
        // the values it was drawn with.
        Crossfade(targetState = state, label = "declarePassLorriRenScreen") { declareState ->
            when {
                declareState.waitingConfirmation -> {
                    // The confirmation card pairs the confirm label with the platform's standard
                    // cancel string, which calls onSecondaryAction.
                    CardInfo(
                        text = stringResource(ResourceIds2.declareConfirmTitle),
                        modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.sm)),
                        body = stringResource(ResourceIds2.declareConfirmMessage),
                        primaryButtonText = stringResource(StringIds2.actionLabel),
                        secondaryButtonText = stringResource(android.R.string.cancel),
                        onPrimaryClick = onPrimaryAction,
                        onSecondaryClick = onSecondaryAction,
                    )
                }

                declareState.sending -> LoadingStateView()
                // The error card has no secondary button, so leaving it is only possible through
                // onPrimaryAction.
                declareState.error -> PassesCardError(
                    title = stringResource(ResourceIds2.declareErrorMessage),
                    onPrimaryClick = onPrimaryAction,
                )

                // Success shows only once isLorriRen is known, so a null keeps the area blank.
                // The flag picks both the message and the back-to-menu label.
                declareState.success && isLorriRen != null -> ObvoTecScreen(
                    type = ObvoTecType.BACK_TO_MENU,
                    content = ObvoTecContent(
                        title = ResourceIds2.declareSuccessTitle,
                        message = if (isLorriRen) ResourceIds2.declareSuccessMessageLorriRen else ResourceIds2.declareSuccessMessageDefault,
                        icon = DrawableIds.endScreenIcon,
                        backToMenuButton = if (isLorriRen) ResourceIds2.backToMenuLorriRen else ResourceIds2.backToMenuDefault,
                    ),
                    onCancel = onBackToMenuAction
                )
            }
        }
    }
}
