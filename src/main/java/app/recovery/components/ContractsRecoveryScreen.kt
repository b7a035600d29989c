/*
 * Renders a contract-recovery flow from one ContractsRecoveryState value, crossfading to a
 * different view whenever that value changes. The public screen maps each state to a view and
 * passes clicks back to the caller through its callback parameters. Apart from scroll position, it
 * keeps no state of its own. Three states share the private detail layout, which picks its buttons
 * from the item's support flags and its ticket status. NeedLinkDevice draws nothing and hands
 * itself to the caller through onSheetEvent.
 */
package app.recovery.components

import androidx.annotation.StringRes
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import buttons.primaryButton
import app.ui.button.secondaryButton
import compose.card.AlertCard as alertCard
import compose.card.CardInfo as cardInfo
import design.compose.common.AppIconRes as AlertIcons
import app.ui.loading.LoadingStateView
import design.compose.common.AppCard as StatusCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.mobility.support.SupportContact
import app.card.model.Operation
import app.ui.mediatype.MediaTypeItemView
import app.passes.common.PassesCardError
import passes.recovery.ContractsRecoveryState
import ticket.items.RecoverMediaTypeItem
import ticket.items.TicketStatus
import ticket.items.computeTicketStatus

/**
 * Every callback defaults to a no-op, so a button whose callback the caller leaves out is drawn
 * but does nothing when clicked.
 */
@Composable
fun ContractsRecoveryScreen(
    viewState: ContractsRecoveryState,
    @StringRes titleRes: Int,
    supportTarget: SupportContact,
    modifier: Modifier = Modifier,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
    onContractChange: (RecoverMediaTypeItem) -> Unit = {},
    onRecoveryTertiary: () -> Unit = {},
    onNavigate: () -> Unit = {},
    onSecondaryNavigate: () -> Unit = {},
    onSheetEvent: (ContractsRecoveryState.NeedLinkDevice) -> Unit = {},
    content: (@Composable () -> Unit)? = null,
) {
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // During a transition the lambda may be called with the outgoing state, so each branch
        // reads the lambda's state rather than viewState.
        Crossfade(
            targetState = viewState,
            label = "ContractsRecoveryScreenAnimation",
        ) { state ->
            when (state) {
                ContractsRecoveryState.Unknown -> LoadingStateView()

                is ContractsRecoveryState.WaitingConfirmation -> {
                    // A confirmation is accepted through onContractChange with this state's item,
                    // and the button labelled with titleRes goes to onNavigate.
                    ContractsRecoveryDetail(
                        data = state.data,
                        titleRes = titleRes,
                        primaryAction = { onContractChange(state.data) },
                        secondaryAction = onNavigate,
                    )
                }

                ContractsRecoveryState.Done -> {
                    StatusCard(
                        modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
                    ) {
                    }
                }

                is ContractsRecoveryState.SuccessRecoverContracts -> {
                    // The detail is drawn without any actions, so only the dialog above it can be
                    // acted on.
                    ContractsRecoveryDetail(
                        data = state.data,
                        titleRes = titleRes,
                    )
                    // Dismissing the dialog and pressing its button both call onNavigate.
                    Dialog(
                        onDismissRequest = onNavigate,
                    ) {
                        alertCard(
                            iconRes = AlertIcons.defaultIcon,
                            title = stringResource(ResourceIds2.G0),
                            description = stringResource(ResourceIds2.F0),
                            primaryButtonText = stringResource(ResourceIds2.qo),
                            onPrimaryClick = onNavigate,
                        )
                    }
                }

                is ContractsRecoveryState.NeedLinkDevice -> {
                    // Keyed on the state, the effect fires when this branch enters composition and
                    // again for an unequal NeedLinkDevice. Recomposing with an equal state does
                    // not fire it again.
                    LaunchedEffect(state) {
                        onSheetEvent(state)
                    }
                }

                // The caller's content fills the Loading state; when content is null the area
                // stays empty.
                ContractsRecoveryState.Loading -> content?.invoke()

                is ContractsRecoveryState.ActionableState -> {
                    // The primary click is routed by which actionable state is shown, while the
                    // secondary button always calls onRecoveryTertiary.
                    PassesCardError(
                        onPrimaryClick = {
                            when (state) {
                                // Retrying maps to onPrimary, Idle to onSecondary, and an error
                                // state to onContractChange with its item.
                                ContractsRecoveryState.Retrying -> onPrimary()
                                ContractsRecoveryState.Idle -> onSecondary()
                                is ContractsRecoveryState.ErrorRecoverContracts -> onContractChange(state.data)
                            }
                        },
                        secondaryLabel = ResourceIds2.Ao,
                        onSecondaryClick = onRecoveryTertiary,
                    )
                }

                is ContractsRecoveryState.CurrentSupportNotEmpty -> {
                    // No primaryAction is passed here, so if the detail shows its primary-action
                    // button, that button does nothing.
                    ContractsRecoveryDetail(
                        data = state.data,
                        titleRes = titleRes,
                        secondaryAction = onNavigate,
                        tertiaryAction = onSecondaryNavigate,
                    )
                }
            }
        }
    }
}

/**
 * Draws a scrollable body above a bottom column of buttons. In both branches below, the button
 * labelled with titleRes calls secondaryAction.
 */
@Composable
private fun ContractsRecoveryDetail(
    data: RecoverMediaTypeItem,
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier,
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
    tertiaryAction: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // The weight gives the body all the height left after the buttons, so the buttons stay at
        // the bottom while the body scrolls.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
        ) {
            // The info card appears only when the item carries a warning message resource.
            data.warningMessage?.let { messageRes ->
                cardInfo(
                    body = stringResource(messageRes),
                    modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                    iconRes = DrawableIds.drawableSlot112,
                )
            }

            // A null filter falls back to SavDeviceRecovery, and the item is expanded only while
            // the current support holds something.
            MediaTypeItemView(
                passe = data.passe,
                operation = data.filter ?: Operation.SavDeviceRecovery,
                showDetails = false,
                isExpanded = !data.isCurrentSupportEmpty,
            )

            Spacer(modifier = Modifier.weight(1f))
        }

        // Bottom action buttons
        Column(
            modifier = Modifier.padding(
                start = resolveSpacing(SpacingTokens.spacingSm),
                end = resolveSpacing(SpacingTokens.spacingSm),
                bottom = resolveSpacing(SpacingTokens.spacingSm),
            ),
        ) {
            // For example, initialized=true, empty=true and status PARTIAL give a primary button
            // for primaryAction plus a titleRes button. The same flags with status NONE fall to
            // the else branch instead.
            if (data.isSupportInitialized && data.isCurrentSupportEmpty && data.passe.computeTicketStatus() != TicketStatus.NONE) {
                primaryButton(
                    text = stringResource(ResourceIds2.C0),
                    onClick = primaryAction,
                )

                // The ticket status is computed again here rather than reused from the condition
                // above.
                if (data.passe.computeTicketStatus() == TicketStatus.PARTIAL) {
                    Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))
                    secondaryButton(
                        text = stringResource(titleRes),
                        onClick = secondaryAction,
                    )
                }
            } else {
                primaryButton(
                    text = stringResource(titleRes),
                    onClick = secondaryAction,
                )

                // For example, initialized=false and empty=false give the titleRes button plus a
                // second button calling tertiaryAction. Any case with empty=true shows only the
                // titleRes button.
                if (!data.isCurrentSupportEmpty) {
                    Spacer(modifier = Modifier.height(resolveSpacing(SpacingTokens.spacingSm)))

                    secondaryButton(
                        text = stringResource(ResourceIds2.E0),
                        onClick = tertiaryAction,
                    )
                }
            }
        }
    }
}
