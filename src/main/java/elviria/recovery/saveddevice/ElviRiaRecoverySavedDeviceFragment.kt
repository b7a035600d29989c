/*
 * Shows the saved-device recovery screen by rendering whichever RecoveryState the view model's
 * recoveryFlow holds. newInstance puts the card id into the fragment arguments. SetContent gets
 * the view model through Koin, collects the flow, and crossfades between a loading view, an error
 * card and a success card. Error retries go through onStateAction, which picks a view model call
 * from the error subtype. Cancel and success leave the screen through the navigation controller.
 */
package elviria.recovery.saveddevice

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import compose.card.AlertCard as alertCard
import app.resources4.AttrIds as ColorAttrs
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.loading.TramLoadingStatView
import app.resources4.DrawableIds
import app.ticketing.error.PaymentFailure
import app.bottombar.ToolbarConfig
import org.koin.androidx.compose.koinViewModel
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import ticketing.components.TicketingErrorCard
import app.util.bundleOf
import app.ticketing.ManageMyTicketsFragment
import app.util.resolveColor

class ElviRiaRecoverySavedDeviceFragment : ComposeFragment(titleRes = ResourceIds2.recoveryScreenTitle) {

    companion object {
        fun newInstance(cardId: String): ElviRiaRecoverySavedDeviceFragment {
            return ElviRiaRecoverySavedDeviceFragment().apply {
                // The card id is stored only under the key "support_card_id", so any reader of
                // these arguments must use exactly that key.
                arguments = bundleOf("support_card_id" to cardId)
            }
        }
    }

    @Composable
    override fun SetContent() {
        val viewModel: ElviRiaRecoverySavedDeviceViewModel = koinViewModel()
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
        // updates sent while the screen is stopped show up on return.
        val state = viewModel.recoveryFlow.collectAsStateWithLifecycle()
        IdfmBackground {
            // The content lambda reads currentState rather than state.value, so while a fade runs,
            // the outgoing content keeps drawing its own old state.
            Crossfade(targetState = state.value) { currentState ->
                Column(
                    modifier = Modifier.padding(SpacingTokens.spacingScreenPadding.resolveSpacing())
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(space = SpacingTokens.spacingLg.resolveSpacing()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Exhaustive over the sealed RecoveryState, so any new state or error type
                    // must get a branch here.
                    when (currentState) {
                        is RecoveryState.RecoveryError -> TicketingErrorCard(
                            failure = currentState.failure,
                            onRetry = { failure -> onStateAction(currentState, viewModel, failure) },
                            cancel = { findNavController().navigateBack() },
                        )

                        RecoveryState.Loading -> TramLoadingStatView(
                            title = stringResource(ResourceIds2.recoveryLoadingTitle),
                            subtitle = stringResource(ResourceIds2.recoveryLoadingMessage),
                        )

                        // The primary button pops the back stack to ManageMyTicketsFragment
                        // instead of going back one screen.
                        RecoveryState.Success -> alertCard(
                            iconRes = DrawableIds.successIcon,
                            title = stringResource(ResourceIds2.recoverySuccessTitle),
                            description = "Votre sauvegarde a été chargée sur votre téléphone avec succès. ",
                            primaryButtonText = stringResource(ResourceIds2.recoverySuccessButton),
                            onPrimaryClick = { findNavController().popToFragmentClass(ManageMyTicketsFragment::class.java) },
                        )
                    }
                    // The column's spacedBy also puts a spacingLg gap before this spacer, so the
                    // content ends up with two spacingLg of space below it.
                    Spacer(modifier = Modifier.height(SpacingTokens.spacingLg.resolveSpacing()))
                }
            }
        }
    }

    override fun hasToolbar(): ToolbarConfig? {
        // If the base class returns null, the screen gets no toolbar. Otherwise the same config
        // object is changed in place and returned.
        return super.hasToolbar()?.also {
            // Stays null when the fragment has no context.
            it.bgColor = context?.resolveColor(ColorAttrs.toolbarBackground)
            it.elevation = 0f
        }
    }

    // Retries the step that failed, based on the displayed error state.
    private fun onStateAction(
        error: RecoveryState.RecoveryError,
        viewModel: ElviRiaRecoverySavedDeviceViewModel,
        failure: PaymentFailure
    ) {
        // Picks the view model call from the error subtype alone; the failure argument is not
        // used.
        when (error) {
            is RecoveryState.RecoveryError.RequestingRecovery -> {
                viewModel.sendRecoveryRequested()
            }

            is RecoveryState.RecoveryError.WritingRestoration -> {
                viewModel.sendRecoveryCancelled()
            }
        }
    }
}
