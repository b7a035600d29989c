/*
 * Hosts the contract-recovery Compose screen in a fragment, rendering state collected from a
 * Koin-injected view model and routing the screen's callbacks either to view-model actions or to
 * navigation. The support target is read from arguments written by newInstance. Linking a device
 * is a round trip: the pass is shown, LinkDeviceFragment opens for a result, and its answer
 * decides whether recovery resumes or the screen is left. The pending-operation alert reloads
 * contracts once an operation has loaded.
 */
package passes.recovery

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.bottombar.ToolbarConfig
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.nfc.attachment.LinkDeviceFragment
import app.passes.common.PendingOperationAlert
import app.recovery.components.ContractsRecoveryScreen
import app.resources.ResourceIds
import app.strings.StringResources
import delegates.argument
import app.util.bundleOf
import app.util.getColor
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import app.mobility.support.SupportContact as SupportTarget
import createbackup.CreateBackupFragment
import app.resources4.ColorIds
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContractsRecoveryFragment : ComposeFragment() {

    /**
     * The key must match the one newInstance writes into the arguments bundle, or the delegate
     * will not find the value.
     */
    private val supportTarget by argument<SupportTarget>("intent_support_destination")
    private val viewModel: ContractsRecoveryViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Reading state.value below subscribes this composable, so each new view-model state
        // recomposes the screen.
        val state = viewModel.state.collectAsState()

        // Computed once and kept across recompositions, so the back-stack lookup does not repeat
        // on every state change. The label depends on whether NorreTroFragment is on the back
        // stack, -1 meaning it is absent.
        val returnScreenName = remember {
            if (findNavController().findFragmentIndex(NorreTroFragment::class.java) != -1) {
                StringResources.returnToYourghtPasses
            } else {
                ResourceIds.returnToPreviousScreen
            }
        }

        // Primary, secondary and contract-change actions go to the view model, while the
        // navigation callbacks stay in the fragment because they need its nav controller.
        ContractsRecoveryScreen(
            viewState = state.value,
            titleRes = returnScreenName,
            supportTarget = supportTarget,
            onPrimary = viewModel::checkCurrentPendingOperation,
            onSecondary = viewModel::loadContracts,
            onContractChange = viewModel::recoverPasse,
            onNavigate = ::cancelAction,
            onRecoveryTertiary = ::returnToHome,
            onSecondaryNavigate = ::navigateToBackup,
            onSheetEvent = ::navigateToLinkDevice,
            content = { PendingOperationAlert() },
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        val elementsColor = getColor(requireContext(), ColorIds.toolbarIconColor)
        // Zero elevation gives a flat toolbar, with icons tinted from the toolbar icon color
        // resource.
        return ToolbarConfig(
            title = getString(ResourceIds.contractsRecoveryTitle),
            iconColor = elementsColor,
            elevation = 0f,
        )
    }

    @Composable
    private fun PendingOperationAlert() {
        // Qualified with its package so the call reaches the shared alert and not this private
        // wrapper of the same name.
        app.passes.common.PendingOperationAlert(
            navController = findNavController(),
            modifier = Modifier
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
            onOperationLoaded = viewModel::loadContracts,
        )
    }

    private fun cancelAction() {
        findNavController().navigateBack()
    }

    private fun navigateToBackup() {
        findNavController().navigateTo(CreateBackupFragment.newInstance())
    }

    private fun navigateToLinkDevice(device: ContractsRecoveryState.NeedLinkDevice) {
        // Destructuring follows the data class's component order, so passe is data and
        // isAttachable is linkedToAccount.
        val (passe, isAttachable) = device
        // The pass is shown before navigating away, so it is already in the view-model state when
        // the link result comes back.
        viewModel.showRecoverPasse(passe)

        findNavController()
            .navigateWithResult(LinkDeviceFragment.create(getString(ResourceIds.contractsRecoveryTitle), linkedToAccount = isAttachable)) {
                // Links this request to the result LinkDeviceFragment sends back under the same
                // key.
                requestKey = "LINK_DEVICE"
                setResultListener { result ->
                    if (result.getBoolean("DEVICE_ATTACHED")) {
                        viewModel.recoverPasse(passe)
                    } else {
                        cancelAction()
                    }
                }
            }
    }

    private fun returnToHome() {
        // Clearing the back stack is what returns the user to the home screen.
        findNavController().clearBackStack()
    }

    companion object {
        fun newInstance(deviceId: String, supportTarget: SupportTarget) = ContractsRecoveryFragment().apply {
            arguments = bundleOf("device_id" to deviceId, "intent_support_destination" to supportTarget)
        }
    }
}
