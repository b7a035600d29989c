/*
 * Shows the user's passes and devices from a Koin-supplied view model and sends their actions to
 * other screens. SetContent collects the view model's state flows and hands them to DrasaTiaScreen
 * along with callbacks. Each callback changes the tab, reloads data, shows an info alert or
 * navigates. Navigations that can change the shown data set a request key and reload the view
 * model when a result comes back, so the list stays current after the user returns.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.BackupItem
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.LinkCurrentDeviceFor
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction
import com.`is`.android.billetique.nfc.sav.ui.passes.attachment.LinkCurrentDeviceFragment
import com.`is`.android.billetique.nfc.sav.ui.passes.components.DrasaTiaScreen
import com.`is`.android.billetique.nfc.ticketing.common.IdfmInfoAlert
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DrasaTiaFragment : ComposeFragment() {

    val viewModel: DrasaTiaViewModel by viewModel()
    private val sdkTagManager: SDKTagManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so the event is sent again whenever the fragment's view is
        // rebuilt.
        sdkTagManager.track(Events.SUPPORT_18.value) {
            configureMatomo { }
            configureSolraren { }
        }
    }

    @Composable
    override fun SetContent() {
        val tabs = viewModel.tabs
        // collectAsState recomposes the screen each time one of these flows emits.
        val viewState by viewModel.viewState.collectAsState()
        val activeTab by viewModel.activeTab.collectAsState()
        val passesItem by viewModel.passesItem.collectAsState()
        val isCurrentDeviceLinked by viewModel.isCurrentDeviceLinked.collectAsState()

        DrasaTiaScreen(
            tabs = tabs,
            passesItem = passesItem,
            isCurrentDeviceLinked = isCurrentDeviceLinked,
            activeTab = activeTab,
            viewState = viewState,
            onTabChange = ::onTabChange,
            onRefresh = viewModel::reloadData,
            onRetrieveTitlesClick = ::retrieveTitles,
            onLinkDeviceClick = ::linkDevice,
            onDeviceActionClick = ::actionOnDevice,
            navigateToDeviceInfos = ::showDeviceInfoAlert,
            navigateUp = ::goBack
        )
    }

    private fun actionOnDevice(element: MediaTypeItem) {
        // Any MediaTypeItem that is neither a DeviceItem nor a BackupItem is ignored.
        when (element) {
            is DeviceItem -> {
                when (element.action) {
                    // A loss declaration reloads on any result under its key, whatever the result
                    // holds.
                    PasseMediaAction.DECLARE_LOSS_OR_STOLEN -> {
                        navigateAndReloadOnUpdate(
                            DeclarePassLorriRenFragment.newInstance(
                                element.id
                            )
                        )
                    }
                    PasseMediaAction.RESTORE_TICKETS -> {
                        // Restoring a device's tickets goes through the same link flow as
                        // restoring a backup, keyed by the element id.
                        checkCompatibilityForRestorePasse(element.id)
                    }
                    else -> { /*DO NOTHING*/
                    }
                }
            }
            is BackupItem -> checkCompatibilityForRestorePasse(element.id)
        }
    }

    /**
     * Always forces forceServiceInstalled to true and links for RESTORE_PASSE, passing the id as
     * the backup to restore.
     */
    private fun checkCompatibilityForRestorePasse(id: String) {
        linkDevice(
            LinkCurrentDeviceFor.RESTORE_PASSE,
            id,
            true
        )
    }

    private fun onTabChange(itemIndex: Int) {
        // The index from the screen must fall inside tabs, or the lookup throws.
        viewModel.changeTab(viewModel.tabs[itemIndex])
    }

    override fun hasToolbar() = ToolbarOptions(
        toolbarBackgroundColor = requireContext().getCompatColor(
            com.calberio.design.idfm.compose.R.color.ticketing_toolbar_background_color
        ),
        title = getString(R.string.my_passes_navbar_title),
        showElevation = false,
        elevation = 0f
    )

    private fun showDeviceInfoAlert(deviceItem: DeviceItem) {
        // With no context, for example once the fragment is detached, no alert is shown; the
        // ?.show() also skips a null alert.
        context?.let {
            it.IdfmInfoAlert(
                title = getString(if (deviceItem.isBlocked) R.string.passes_info_alert_title_blocked_device else R.string.passes_alert_title_restorable_device),
                message = getString(if (deviceItem.isBlocked) R.string.passes_info_alert_message_blocked_device else R.string.passes_alert_message_restorable_device),
                cancelable = true
            )?.show()
        }
    }

    private fun goBack() {
        findNavController().popBack()
    }

    /**
     * The defaults give a plain link request with no backup id; the restore path overrides all
     * three.
     */
    private fun linkDevice(
        linkCurrentDeviceFor: LinkCurrentDeviceFor = LinkCurrentDeviceFor.OTHER,
        restoreBackupId: String? = null,
        forceServiceInstalled: Boolean = false
    ) {
        findNavController().navigate(
            LinkCurrentDeviceFragment.newInstance(
                getString(R.string.my_passes_navbar_title),
                linkCurrentDeviceFor,
                restoreBackupId,
                forceServiceInstalled = forceServiceInstalled
            )
        ) {
            setRequestKey("LINK_DEVICE")

            result {
                // Reloads only when DEVICE_ATTACHED is true; Bundle.getBoolean returns false for a
                // missing key, so a result without it changes nothing.
                if (it.getBoolean("DEVICE_ATTACHED")) viewModel.reloadData()
            }
        }
    }

    private fun retrieveTitles() {
        // No request key is set here, so returning from this screen does not reload the data.
        findNavController().navigate(SavNoBackupFoundFragment())
    }

    private fun navigateAndReloadOnUpdate(fragment: Fragment) {
        findNavController().navigate(fragment) {
            setRequestKey("MEDIA_TYPE_UPDATED_REQUEST_KEY")
            // The result's contents are not read; any delivered result triggers a reload.
            result { viewModel.reloadData() }
        }
    }
}
