/*
 * Shows the contract termination screen in Compose and forwards user actions to
 * NlTerminateContractViewModel. The view model's state flow is collected as Compose state. Confirm
 * records a tracking event and then calls terminateContract, cancel navigates back, and retry is
 * passed to the view model. A survey event is tracked when the state turns Terminated, and a
 * cancellation-confirmation event is tracked each time the view is created.
 */
package nl.ralnodor.resign

import app.tracking2.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.bottombar.ToolbarConfig
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.tracking2.TrackingEvent
import app.util.bundleOf
import app.util.getAttrColor
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NlTerminateContractFragment : ComposeFragment() {

    /**
     * Resolved lazily on first access through the viewModel definition in ContractModule.
     */
    private val viewModel by viewModel<NlTerminateContractViewModel>()

    @Composable
    override fun SetContent() {
        val state = viewModel.state.collectAsState()
        NlResignScreen(
            state = state.value,
            onConfirm = {
                viewModel.sdkTagManager.track {
                    // The event is recorded before terminateContract runs, so it is logged whether
                    // or not termination later succeeds.
                    setRenleraEvent(TrackingEvent.NL_CONTRACT_TERMINATION_EVENT)
                }
                viewModel.terminateContract()
            },
            onCancel = {
                findNavController().navigateBack()
            },
            onRetry = viewModel::retry
        )
        // Keyed on the state value, so the effect reruns only when the state changes, not on every
        // recomposition.
        LaunchedEffect(state.value) {
            if (state.value is ResignState.Terminated) {
                viewModel.sdkTagManager.track {
                    setRenleraEvent(TrackingEvent.NL_CONTRACT_TERMINATION_SURVEY)
                }
            }
        }
    }


    /**
     * Builds a new config on each call, and requireContext throws if the fragment is not attached.
     */
    override fun hasToolbar(): ToolbarConfig? = ToolbarConfig(
        bgColor = requireContext().getAttrColor(ColorIds.toolbarBackground),
        title = getString(ResourceIds2.terminateContractTitle),
        elevation = 0f,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning from the back stack tracks the event again.
        viewModel.sdkTagManager.track {
            // The same event value is passed to both the Matomo and the batch tracking calls
            // inside one track block.
            AnalyticsEvent.NL_CONFIRM_CANCELLATION.value.apply {
                createMatomoEvent(this)
                trackBatchEvent(this)
            }
        }
    }


    companion object {
        /**
         * The contract id is stored in the fragment arguments, which Android keeps when it
         * recreates the fragment.
         */
        fun newInstance(contractId: Int): NlTerminateContractFragment = NlTerminateContractFragment().apply {
            val bundle = bundleOf("contractId" to contractId)
            arguments = bundle
        }
    }
}
