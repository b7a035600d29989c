/*
 * Draws each step of a contract resignation flow in Jetpack Compose. NlResignScreen takes the
 * ResignState from its caller and draws a background, then one view for that state: the contract
 * with confirm and cancel buttons, a spinner, an error screen with retry, or the terminated
 * screen. These functions keep no state of their own. The onConfirm, onCancel and onRetry
 * callbacks pass down unchanged, so the caller handles every user action and supplies each new
 * state.
 */
package nl.ralnodor.resign

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.obvotec.ObvoTecContent
import app.obvotec.ObvoTecScreen
import app.obvotec.ObvoTecType
import app.ui.button.primaryButton
import app.ui.button.secondaryButton
import app.ui.component.Background
import design.compose.common.AppCard
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.fillMaxSize
import ticketing.components.TicketingMessage

/**
 * Shows one fixed text in a column aligned to top-start; with a bare Modifier the column only
 * takes the size of its text.
 */
@Composable
fun NlEmptyStateScreen() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "Contrat introuvable")
    }
}

/**
 * Fills all available space and centres an indeterminate spinner on both axes.
 */
@Composable
fun NlLoadingStateScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator()
    }
}

/**
 * Stacks two cards in a column: the first gives the contract heading, message and id, and the
 * second asks for confirmation and holds the buttons. The caller's modifier applies only to this
 * outer column, while each card builds its own modifier.
 */
@Composable
fun NlResignContract(
    contract: ResignState.Contract,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // wrapContentHeight lets the card shrink to its content, and it gets spacingSm padding on
        // all four sides.
        AppCard(
            modifier = Modifier.wrapContentHeight().padding(SpacingTokens.spacingSm.resolveSpacing())
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(ResourceIds2.resignContractTitle),
                    modifier = Modifier
                        .padding(SpacingTokens.spacingLg.resolveSpacing()),
                    style = MaterialTheme.typography.h6
                )

                Divider()

                // The two-argument padding means horizontal spacingLg and vertical spacingSm, so
                // this text sits closer to its neighbours above and below than the title does.
                Text(
                    text = stringResource(ResourceIds2.resignContractMessage),
                    modifier = Modifier.padding(
                        SpacingTokens.spacingLg.resolveSpacing(),
                        SpacingTokens.spacingSm.resolveSpacing()
                    ),
                    style = MaterialTheme.typography.h6
                )

                // The label has weight 1f, so it takes all row width the id does not need, which
                // pushes the id to the end edge. The four-value paddings follow start, top, end,
                // bottom order, so both texts get a spacingSm top and spacingLg on the other
                // sides.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Text(
                        text = stringResource(ResourceIds2.contractIdLabel),
                        modifier = Modifier
                            .padding(
                                SpacingTokens.spacingLg.resolveSpacing(),
                                SpacingTokens.spacingSm.resolveSpacing(),
                                SpacingTokens.spacingLg.resolveSpacing(),
                                SpacingTokens.spacingLg.resolveSpacing()
                            )
                            .weight(1f),
                        style = MaterialTheme.typography.body1
                    )
                    // Contract ID
                    Text(
                        text = contract.contractId.toString(),
                        modifier = Modifier.padding(
                            SpacingTokens.spacingLg.resolveSpacing(),
                            SpacingTokens.spacingSm.resolveSpacing(),
                            SpacingTokens.spacingLg.resolveSpacing(),
                            SpacingTokens.spacingLg.resolveSpacing()
                        ),
                        style = MaterialTheme.typography.h6
                    )
                }
            }
        }

        // Padding is horizontal spacingSm and vertical spacingLg, so this card matches the first
        // card's side inset but has more space between the two cards.
        AppCard(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    SpacingTokens.spacingSm.resolveSpacing(),
                    SpacingTokens.spacingLg.resolveSpacing()
                )
        ) {
            // The vertical spacingSm padding here gives the only space under the cancel button,
            // because neither button sets bottom padding.
            Column(
                modifier = Modifier.padding(vertical = SpacingTokens.spacingSm.resolveSpacing()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(ResourceIds2.resignConfirmTitle),
                    modifier = Modifier
                        .padding(SpacingTokens.spacingSm.resolveSpacing()),
                    style = MaterialTheme.typography.h6
                )

                Text(
                    text = stringResource(ResourceIds2.resignConfirmSubtitle),
                    modifier = Modifier
                        .padding(SpacingTokens.spacingSm.resolveSpacing()),
                    style = MaterialTheme.typography.body1
                )

                // The warning sits between the subtitle and the buttons, so the user sees it
                // before confirming.
                TicketingMessage(
                    message = stringResource(ResourceIds2.resignWarning)
                )

                // The callbacks go straight to the buttons. A tap only reports the action, and the
                // caller must move the state on (for example to Loading or Terminated) for the
                // screen to change.
                primaryButton(
                    text = stringResource(ResourceIds2.confirmButton),
                    modifier = Modifier
                        .padding(
                            start = SpacingTokens.spacingLg.resolveSpacing(),
                            top = SpacingTokens.spacingLg.resolveSpacing(),
                            end = SpacingTokens.spacingLg.resolveSpacing()
                        ),
                    onClick = onConfirm
                )

                secondaryButton(
                    text = stringResource(ResourceIds2.cancelButton),
                    modifier = Modifier
                        .padding(
                            start = SpacingTokens.spacingLg.resolveSpacing(),
                            top = SpacingTokens.spacingLg.resolveSpacing(),
                            end = SpacingTokens.spacingLg.resolveSpacing()
                        ),
                    onClick = onCancel
                )

            }
        }
    }
}

/**
 * Switches the whole screen on the type of state. The modifier reaches only the Contract and
 * Terminated branches; the other branches and the enclosing Box do not receive it.
 */
@Composable
fun NlResignScreen(
    state: ResignState,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Box stacks its children in order, so Background is drawn first and the branch content is
    // painted over it. ContractError uses the RETRY type with generic error strings.
    // TerminationError and PendingOperationError use CUSTOM, with retry as the primary button and
    // close as the secondary one. Those buttons call onRetry and onCancel, and the same two
    // callbacks are also passed as the screen's own onRetry and onCancel.
    Box(
        modifier = Modifier
    ) {
        // Rendu de l'arrière-plan pour tous les états
        Background()

        // Rendu des états de contrat
        when (state) {
            is ResignState.Contract -> {
                // Afficher l'écran du contrat
                NlResignContract(state, onConfirm, onCancel, modifier)
            }
            is ResignState.ContractError -> {
                // Afficher un écran d'erreur basé sur le composant ObvoTecScreen
                ObvoTecScreen(
                    type = ObvoTecType.RETRY,
                    content = ObvoTecContent(
                        title = StringIds2.errorTitle,
                        message = StringIds2.errorMessage,
                        icon = DrawableIds.errorIcon
                    ),
                    onCancel = onCancel,
                    onRetry = onRetry
                )
            }
            is ResignState.Loading, is ResignState.PendingOperationCheck -> {
                // Loading and PendingOperationCheck share this spinner, so the user cannot tell
                // the two states apart on screen.
                NlLoadingStateScreen()
            }
            is ResignState.TerminationError, is ResignState.PendingOperationError -> {
                // Afficher un écran d'erreur basé sur le composant ObvoTecScreen
                ObvoTecScreen(
                    type = ObvoTecType.CUSTOM,
                    content = ObvoTecContent(
                        title = ResourceIds2.resignErrorTitle,
                        message = ResourceIds2.resignErrorMessage,
                        icon = DrawableIds.resignErrorIcon,
                        customButtons = ObvoTecContent.CustomButtons(
                            customPrimaryButton = ObvoTecContent.CustomButtons.CustomButton(
                                customText = ResourceIds2.retryButton,
                                customAction = onRetry
                            ),
                            customSecondaryButton = ObvoTecContent.CustomButtons.CustomButton(
                                customText = ResourceIds2.closeButton,
                                customAction = onCancel
                            )
                        ),
                        secondaryErrorText = ResourceIds2.resignErrorSecondaryText
                    ),
                    onCancel = onCancel,
                    onRetry = onRetry
                )
            }
            is ResignState.Terminated -> {
                // Utiliser le composant NlTerminatedStateScreen
                NlTerminatedStateScreen(onCancel, modifier)
            }
        }
    }
}
