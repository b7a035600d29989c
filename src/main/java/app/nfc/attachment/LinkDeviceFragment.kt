package app.nfc.attachment

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.bottombar.ToolbarConfig
import app.card.model.NodeModifier
import app.origin.LinkDeviceOrigin
import app.personalspace.menu.CompleteInfoFromScreen
import app.personalspace.menu.CompletePersonalInfoFragment
import app.setup.SupportResetFragment
import app.startup.InitialisationWatchFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.mobility.support.SupportContact as SupportTarget
import org.koin.androidx.viewmodel.ext.android.viewModel
import passes.recovery.ContractsRecoveryFragment
import ticketing.initialisation.ErrorLinkDeviceFragment

/**
 * Links the current device (the phone, or the watch) to the user's account. It answers its caller
 * under "LINK_DEVICE" with DEVICE_ATTACHED; a restore or an install goes on to the device's
 * contracts instead. What the device is linked for is its NodeModifier argument.
 */
class LinkDeviceFragment : ComposeFragment() {

    private val title: String get() = requireArguments().getString(KEY_TITLE).orEmpty()
    private val isWatch: Boolean get() = requireArguments().getBoolean(KEY_IS_WATCH)

    private val viewModel by viewModel<LinkCurrentDeviceViewModel>()

    @Composable
    override fun SetContent() {
        LinkDeviceScreen(
            state = viewModel.state.collectAsState().value,
            afterDeviceAttachedFromInitInstall = ::navigateToContractRecovery,
            afterDeviceAttachedFromRestoreBackup = ::navigateToContractRecovery,
            goBackAfterDeviceAttached = { goBack(deviceAttached = true) },
            navigateToCompletePersonalInfos = ::navigateToCompletePersonalInfos,
            navigateToServiceNotInstalled = ::navigateToServiceNotInstalled,
            onAttachErrorFromInitInstall = { deviceId -> findNavController().navigateTo(ErrorLinkDeviceFragment.newInstance(deviceId)) },
            shouldNavigate = viewModel.connectionState.collectAsState().value,
            onResetDevice = { findNavController().navigateTo(SupportResetFragment()) },
            onRetry = viewModel::retryAfterError,
            onSkip = { goBack(deviceAttached = false) },
        )
    }

    private fun goBack(deviceAttached: Boolean) {
        setFragmentResult(REQUEST_KEY, bundleOf(KEY_DEVICE_ATTACHED to deviceAttached))
        findNavController().navigateBack()
    }

    private fun navigateToContractRecovery(deviceId: String) {
        findNavController().navigateTo(
            ContractsRecoveryFragment.newInstance(deviceId, if (isWatch) SupportTarget.WATCH else SupportTarget.PHONE)
        )
    }

    /** The device is attached once the user's personal information is complete. */
    private fun navigateToCompletePersonalInfos() {
        findNavController().navigateWithResult(CompletePersonalInfoFragment.newInstance(CompleteInfoFromScreen.LINK_DEVICE)) {
            requestKey = "COMPLETE_INFO_CLOSED"
            setResultListener { viewModel.attachDevice() }
        }
    }

    /** The card service (or the watch) is set up first; the link is checked again once it is. */
    private fun navigateToServiceNotInstalled() {
        findNavController().navigateWithResult(InitialisationWatchFragment.newInstance(closeAfterInit = true)) {
            requestKey = "from_sav"
            setResultListener { data ->
                if (data.getBoolean("init_result")) viewModel.refreshAttachedAccountState() else goBack(deviceAttached = false)
            }
        }
    }

    override fun hasToolbar() = ToolbarConfig(title = title, navigationClickListener = { onBackPressed() })

    /** Leaving without linking answers the caller that no device was attached. */
    override fun onBackPressed(): Boolean {
        goBack(deviceAttached = false)
        return false
    }

    companion object {
        const val REQUEST_KEY = "LINK_DEVICE"
        const val KEY_DEVICE_ATTACHED = "DEVICE_ATTACHED"
        private const val KEY_TITLE = "title_res"
        private const val KEY_IS_WATCH = "intent_is_watch"

        /**
         * [nodeModifier] is what the device is linked for; [deviceReference] the device a restore or an
         * install acts on; [linkedToAccount] that the device is known to be linked to another account.
         */
        fun create(
            title: String,
            nodeModifier: NodeModifier = NodeModifier.OTHER,
            deviceReference: String? = null,
            linkedToAccount: Boolean = false,
            isWatch: Boolean = false,
        ) = LinkDeviceFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putSerializable("intent_link_current_device_for", nodeModifier)
                putString("RESTORE_BACKUP_ID", deviceReference)
                putBoolean("intent_already_linked_to_other_account", linkedToAccount)
                putBoolean(KEY_IS_WATCH, isWatch)
            }
        }

        fun newInstance(title: String, origin: LinkDeviceOrigin) = create(title = title, nodeModifier = origin)
    }
}
