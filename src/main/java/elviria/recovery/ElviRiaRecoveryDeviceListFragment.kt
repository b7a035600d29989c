/*
 * Observes the view model's uiState with lifecycle awareness and shows one of three screens: a
 * loading view, an error card with retry and back actions, or the device list. The view model's
 * isDeviceLost flag sets the toolbar title, passes through to the list, and chooses the screen
 * opened when a device is tapped. newInstance stores that flag in the fragment arguments.
 */
package elviria.recovery

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottombar.ToolbarConfig
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.refund.model.SupportDeviceData
import app.resources3.ResourceIds2
import app.ticketing.error.PaymentFailure
import app.util.bundleOf
import app.util.getColor
import app.resources4.ColorIds as DesignColors
import com.calberio.design.compose.ui.ComposeFragment
import elviria.recovery.changedevice.ElviRiaRecoveryChangeDeviceFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.recovery.lostdevice2.LostDeviceBlockFragment
import ticketing.components.TicketingErrorCard

/**
 * 设备列表 Fragment：根据状态显示加载占位、错误卡片或设备列表。
 */
class ElviRiaRecoveryDeviceListFragment : ComposeFragment() {

    /**
     * The Koin delegate resolves the view model lazily, on first access.
     */
    private val viewModel: RecoveryDeviceListViewModel by viewModel()

    override fun hasToolbar(): ToolbarConfig {
        // If the fragment is not attached, the context is null, so both the title and the icon
        // color become null.
        val context = getContext()
        return ToolbarConfig(
            title = context?.getString(
                if (viewModel.isDeviceLost) {
                    ResourceIds2.lostDeviceListTitle
                } else {
                    ResourceIds2.recoveryDeviceListTitle
                },
            ),
            iconColor = context?.let { getColor(it, DesignColors.toolbarIconColor) },
            elevation = 0f,
        )
    }

    @Composable
    override fun SetContent() {
        // Collection pauses when the lifecycle drops below STARTED, and each new state triggers
        // recomposition into the matching branch.
        when (val state = viewModel.uiState.collectAsStateWithLifecycle().value) {
            RecoveryDeviceListUiState.Loading -> {
                IdfmBackground(content = ComposableSingletonsFragment.recoveryComposable)
            }
            RecoveryDeviceListUiState.Error -> IdfmBackground {
                deviceLostContent()
            }
            is RecoveryDeviceListUiState.Success -> IdfmBackground {
                deviceListContent(state.devices)
            }
        }
    }

    @Composable
    private fun deviceListContent(devices: List<SupportDeviceData>) {
        DeviceListScreen(devices = devices, isDeviceLost = viewModel.isDeviceLost) { device ->
            onDeviceClick(device)
        }
    }

    @Composable
    private fun deviceLostContent() {
        TicketingErrorCard(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
            onRetry = { onRetryClick(it) },
            cancel = { onBackClick() },
        )
    }

    private fun onRetryClick(error: PaymentFailure) {
        // Retry is handled only by calling refreshTimestamp on the view model.
        viewModel.refreshTimestamp()
    }

    private fun onBackClick() {
        findNavController().navigateBack()
    }

    private fun onDeviceClick(device: SupportDeviceData) {
        // A lost device opens the block screen, and otherwise the change-device screen opens. Both
        // receive the device's supportNumber as cardId.
        val fragment = if (viewModel.isDeviceLost) {
            LostDeviceBlockFragment.newInstance(cardId = device.supportNumber)
        } else {
            ElviRiaRecoveryChangeDeviceFragment.newInstance(cardId = device.supportNumber)
        }
        findNavController().navigateTo(fragment)
    }

    companion object {
        private const val KEY_IS_DEVICE_LOST = "is_device_lost"

        /**
         * Fragment arguments are kept when the fragment is recreated, so the flag survives a
         * configuration change, unlike a constructor parameter.
         */
        fun newInstance(isDeviceLost: Boolean) = ElviRiaRecoveryDeviceListFragment().apply {
            arguments = bundleOf(
                KEY_IS_DEVICE_LOST to isDeviceLost,
            )
        }
    }
}
