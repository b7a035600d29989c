/*
 * Shows the flow for recovering tickets on a new device: it observes the state of
 * ElviRiaRecoveryViewModel and draws one screen for each ChangeDeviceState value. Loading, success
 * and error cards follow the state, and user actions either call view-model methods or move
 * through the navigation controller. Each failure state records which step failed, and its retry
 * calls that same step again. The fragment is built through newInstance, which puts the support
 * card id into its arguments.
 */
package elviria.recovery.changedevice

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottombar.ToolbarConfig
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.recovery.lostdevice2.LostDeviceBlockFragment
import app.resources.colors.ColorResources
import app.resources4.DrawableIds
import app.resources.strings.StringResources
import app.ticketing.ManageMyTicketsFragment
import design.compose.common.GradientBackground as BrandedBackground
import app.ui.loading.TramLoadingStatIndicator
import app.ui.loading.TramLoadingStatView
import app.util.bundleOf
import app.util.getColorFromAttr
import com.calberio.design.compose.ui.ComposeFragment
import compose.card.AlertCard as alertCard
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.components.TicketingErrorCard

/**
 * Fragment managing tickets' recovery on a new device. Extends [ComposeFragment].
 * This Fragment sets the [ElviRiaRecoveryViewModel] and its Screens : [ElviRiaRecoveryChangeDeviceScreen].
 *
 * @see [ElviRiaRecoveryChangeDeviceScreen]
 */
class ElviRiaRecoveryChangeDeviceFragment : ComposeFragment(
    titleRes = StringResources.changeDeviceTitle
) {

    /**
     * Factory for the fragment, so the card id always reaches the arguments bundle in the same
     * way.
     */
    companion object {
        /** New instance should always be call with a Support Card ID as argument. */
        fun newInstance(cardId: String) = ElviRiaRecoveryChangeDeviceFragment().apply {
            // Stores the id under the key "support_card_id"; renaming the key changes what any
            // reader of these arguments finds.
            arguments = bundleOf(
                "support_card_id" to cardId
            )
        }
    }

    /* Dependencies */
    private val viewModel: ElviRiaRecoveryViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // State is collected only while the lifecycle is at least STARTED, so updates that arrive
        // in the background are applied when the screen becomes visible again.
        val state by viewModel.state.collectAsStateWithLifecycle()
        BrandedBackground {
            // Crossfade compares whole state values, so a new DeviceTicketsState with different
            // data also fades. The lambda gets its own capturedState, which lets the outgoing
            // state keep drawing while it fades out.
            Crossfade(
                targetState = state,
            ) { capturedState ->
                Column(
                    modifier = Modifier
                        .padding(SpacingTokens.spacingSm.resolveSpacing())
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(
                        SpacingTokens.spacingLg.resolveSpacing()
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The branches use capturedState rather than state, so each fading layer draws
                    // the value it was given.
                    when (capturedState) {
                        is ChangeDeviceState.LoadingPassDetail -> TramLoadingStatIndicator()

                        is ChangeDeviceState.DeviceTicketsState -> {
                            // Maps screen callbacks onto actions. "No access to old device" opens
                            // the lost-device block for this device's support number. Starting
                            // recovery blacklists that number. The two recovery choices either
                            // select the device or filter its active supports.
                            ElviRiaRecoveryChangeDeviceScreen(
                                state = capturedState,
                                onNoAccessOldDevice = {
                                    findNavController().pushFragment(
                                        LostDeviceBlockFragment.newInstance(capturedState.device.supportNumber)
                                    )
                                },
                                onStartRecovery = {
                                    viewModel.blacklistDevice(capturedState.device.supportNumber)
                                },
                                backToHome = {
                                    findNavController().navigateBack()
                                },
                                onChooseCompleteRecovery = {
                                    viewModel.selectDevice(capturedState.device)
                                },
                                onChoosePackageTicketsRecovery = {
                                    viewModel.filterActiveSupports(capturedState.device)
                                }
                            )
                        }

                        // After a successful recovery, the stack is popped back to
                        // ManageMyTicketsFragment instead of going back one step, so the recovery
                        // screens are not left behind.
                        ChangeDeviceState.Success -> {
                            alertCard(
                                iconRes = DrawableIds.recoverySuccessIcon,
                                title = stringResource(StringResources.recoverySuccessTitle),
                                description = stringResource(StringResources.recoverySuccessMessage),
                                primaryButtonText = stringResource(StringResources.recoverySuccessAction),
                                onPrimaryClick = {
                                    findNavController()
                                        .popToFragmentClass(ManageMyTicketsFragment::class.java)
                                }
                            )
                        }

                        // A failure to load support details offers no retry, only a way back.
                        ChangeDeviceState.ErrorRetrievingSupportDetail -> {
                            TicketingErrorCard(
                                cancel = { findNavController().navigateBack() }
                            )
                        }

                        is ChangeDeviceState.RecoveryFailureState -> {
                            // The failure object is passed to the error card to show; the retry
                            // below depends on which subtype of the failure state this is.
                            val failure = capturedState.failure
                            TicketingErrorCard(
                                failure = failure,
                                onRetry = {
                                    // Retry the step that failed
                                    when (capturedState) {
                                        is ChangeDeviceState.RecoveryFailureState.Blacklisting -> {
                                            // Blacklisting and RequestingRecovery carry the card
                                            // id again, so a retry does not depend on the earlier
                                            // DeviceTicketsState still being in scope.
                                            viewModel.blacklistDevice(capturedState.cardId)
                                        }

                                        is ChangeDeviceState.RecoveryFailureState.RequestingRecovery -> {
                                            viewModel.requestRecoveryThenWrite(capturedState.cardId)
                                        }

                                        is ChangeDeviceState.RecoveryFailureState.WritingRestoration -> {
                                            // Only the write step is repeated here, with no id.
                                            // Restoration data already requested stays pending and
                                            // is not requested a second time.
                                            viewModel.getPendingThenWrite()
                                        }
                                    }
                                },
                                cancel = { findNavController().navigateBack() },
                            )
                        }

                        is ChangeDeviceState.Loading -> {
                            // Unlike LoadingPassDetail, this loader shows a title and a subtitle,
                            // used while the recovery calls run.
                            TramLoadingStatView(
                                title = stringResource(StringResources.recoveryLoadingMessage),
                                subtitle = stringResource(StringResources.recoveryLoadingAction)
                            )
                        }
                    }
                    // Comes after every state's content. Together with spacedBy, it leaves two
                    // large gaps plus the small padding below the last element of the scrollable
                    // column.
                    Spacer(
                        Modifier.height(
                            SpacingTokens.spacingLg.resolveSpacing()
                        )
                    )
                }
            }
        }
    }

    /**
     * When the parent returns null there is no toolbar, and the changes are skipped. Otherwise the
     * background comes from a theme attribute and the elevation is set to zero. bgColor becomes
     * null if the fragment has no context.
     */
    override fun hasToolbar(): ToolbarConfig? = super.hasToolbar()?.apply {
        bgColor = context?.getColorFromAttr(ColorResources.toolbarBackground)
        elevation = 0f
    }
}
