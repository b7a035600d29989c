/*
 * Shows the flow for blocking a lost support card and restoring its tickets, driven entirely by
 * the view model's state. The fragment collects `uiState` and crossfades between one screen per
 * state: the confirmation message, a progress view for each restore step, an error card, or a
 * success card. User actions on these screens call back into the view model, which emits the next
 * state. A shared header appears above the content whenever the current state also implements
 * `RecoveryHeaderState`.
 */
package app.recovery.lostdevice2

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottombar.ToolbarConfig
import app.recovery.header.RecoveryHeader
import app.recovery.header.RecoveryHeaderState
import app.resources3.R
import app.resources4.DrawableIds
import app.resources.colors.ColorResources
import app.ticketing.ManageMyTicketsFragment
import app.ui.loading.CaptionSection
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.loading.AltetroCardsLoadingView
import app.util.getColorCompat
import com.calberio.design.compose.ui.ComposeFragment
import compose.card.AlertCard as IdfmCard
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.components.TicketingErrorCard

class LostDeviceBlockFragment : ComposeFragment(titleRes = R.string.lost_device_block_title) {

    companion object {
        /**
         * Stores the card id in the arguments under the key "support_card_id"; any code that reads
         * it back must use that same key.
         */
        fun newInstance(cardId: String): LostDeviceBlockFragment {
            return LostDeviceBlockFragment().apply {
                arguments = bundleOf("support_card_id" to cardId)
            }
        }
    }

    /**
     * Koin resolves the view model lazily, scoped to this fragment, so it keeps its state across
     * recompositions.
     */
    private val viewModel by viewModel<RecoveryLostDeviceBlockViewModel>()

    @Composable
    override fun SetContent() {
        // Collection runs only while the lifecycle is at least STARTED, so state changes made in
        // the background are shown on return.
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        IdfmBackground {
            // The content uses `capturedState` rather than `state`, so the outgoing screen keeps
            // drawing its own old state while it fades out.
            Crossfade(state) { capturedState ->
                Column(
                    modifier = Modifier
                        .padding(SpacingTokens.contentPadding.resolveSpacing())
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing()),
                ) {
                    // The header is a separate check, not part of the `when` below, so any state
                    // type can carry it above whichever body follows.
                    if (capturedState is RecoveryHeaderState) {
                        RecoveryHeader(
                            capturedState.image,
                            capturedState.title,
                            capturedState.subtitle,
                            capturedState.description,
                        )
                    }

                    when (capturedState) {
                        is RestoreState.ShowMessage -> {
                            // Confirming passes the device's `supportNumber` as the card id and
                            // `hasMessage` as the flag that decides whether tickets are restored.
                            ElviRiaRecoveryLostDeviceMessageScreen(capturedState) {
                                viewModel.blacklistAndRestoreCard(
                                    cardId = capturedState.device.supportNumber,
                                    hasRestorableTicket = capturedState.hasMessage,
                                )
                            }
                        }

                        is RestoreState.FailedState -> {
                            // The failure object is only displayed; what retry does depends on
                            // which subtype of `FailedState` this is.
                            TicketingErrorCard(
                                failure = capturedState.failure,
                                onRetry = {
                                    // The failure itself is not needed: the retry depends on the failed step
                                    when (capturedState) {
                                        is RestoreState.FailedState.Blacklisting -> {
                                            // A blacklisting retry calls
                                            // `blacklistAndRestoreTickets` with the flag stored in
                                            // the failed state, not `blacklistAndRestoreCard` as
                                            // the first attempt did.
                                            viewModel.blacklistAndRestoreTickets(
                                                cardId = capturedState.cardId,
                                                shouldRestoreTickets = capturedState.shouldRestoreTickets,
                                            )
                                        }

                                        is RestoreState.FailedState.RequestingRecovery -> {
                                            viewModel.requestRecoveryForCard(cardId = capturedState.cardId)
                                        }

                                        is RestoreState.FailedState.WritingRestoration -> {
                                            // No card id is passed here, so the view model must
                                            // already hold the pending write from the earlier
                                            // step.
                                            viewModel.startPendingWrite()
                                        }
                                    }
                                },
                                cancel = { findNavController().navigateBack() },
                            )
                        }

                        // No retry callback is given here, so the only action left to the user is
                        // going back.
                        RestoreState.ErrorRetrievingSupportDetail -> {
                            TicketingErrorCard(
                                cancel = { findNavController().navigateBack() },
                            )
                        }

                        is RestoreState.LoadingPassDetail -> {
                            CaptionSection()
                        }

                        is RestoreState.RestoreStep -> {
                            // Every restore step shares one title, and only the subtitle changes;
                            // for example, `RequestingRecovery` shows the recovery-request
                            // description.
                            AltetroCardsLoadingView(
                                title = stringResource(R.string.lost_device_restore_in_progress_title),
                                subtitle = stringResource(
                                    when (capturedState) {
                                        is RestoreState.RestoreStep.Blacklisting ->
                                            R.string.lost_device_blacklisting_description

                                        // `Blacklisting` is matched with `is`, but this case and
                                        // the next are compared by equality, so they must be
                                        // singleton objects.
                                        RestoreState.RestoreStep.RequestingRecovery ->
                                            R.string.lost_device_recovery_request_description

                                        RestoreState.RestoreStep.WritingRestoration ->
                                            R.string.lost_device_writing_restoration_description
                                    }
                                ),
                            )
                        }

                        // Success after blacklisting alone offers "close", which just pops back.
                        RestoreState.SuccessBlacklisting -> {
                            IdfmCard(
                                iconRes = DrawableIds.successIcon,
                                title = stringResource(R.string.lost_device_success_title),
                                description = stringResource(R.string.lost_device_blacklisting_success_description),
                                primaryButtonText = stringResource(R.string.close),
                                onPrimaryClick = { findNavController().navigateBack() },
                            )
                        }

                        // Success after writing the restoration goes on to
                        // `ManageMyTicketsFragment` instead of going back.
                        RestoreState.SuccessWritingRestoration -> {
                            IdfmCard(
                                iconRes = DrawableIds.successIcon,
                                title = stringResource(R.string.lost_device_success_title),
                                description = stringResource(R.string.lost_device_restoring_success_description),
                                primaryButtonText = stringResource(R.string.continue_action),
                                onPrimaryClick = { findNavController().navigateToClass(ManageMyTicketsFragment::class) },
                            )
                        }
                    }

                    // Adds one more item gap after the last card, on top of the gaps from
                    // `spacedBy`, so the bottom of the scrolled content has room.
                    Spacer(Modifier.height(SpacingTokens.itemSpacing.resolveSpacing()))
                }
            }
        }
    }

    /**
     * If the parent returns null, the null passes through unchanged and there is no toolbar;
     * otherwise its background and elevation are overridden.
     */
    override fun hasToolbar(): ToolbarConfig? = super.hasToolbar()?.apply {
        // This is null when the fragment has no context, and that null is assigned as the
        // background colour.
        bgColor = context?.getColorCompat(ColorResources.toolbarBackground)
        elevation = 0F
    }
}
