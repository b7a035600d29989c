/*
 * Hosts a Compose screen listing media items narrowed by a MediaTypeFilter, and sends each user
 * action to a follow-up fragment chosen by that filter. newInstance stores a title string and the
 * filter in the arguments, and the argument delegates read them back. SavPassesViewModel supplies
 * the screen state collected in SetContent, plus a leave-screen event that is observed once the
 * view exists. Most onward navigations go through navigateAndCloseOnUpdate, which attaches a
 * result callback so that a result from the child screen sends navigation back via
 * backToSavNorreTro.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.sdk.tools.fragment.argument
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.passes.DeviceItem
import com.`is`.android.billetique.nfc.models.passes.MediaTypeFilter
import com.`is`.android.billetique.nfc.models.passes.MediaTypeItem
import com.`is`.android.billetique.nfc.sav.ui.lost.SavFenvoToFragment
import com.`is`.android.billetique.nfc.sav.ui.passes.ConfirmRestoreContractsFragment
import com.`is`.android.billetique.nfc.sav.ui.passes.ContractsRecoveryFragment
import com.`is`.android.billetique.nfc.sav.ui.passes.DeclarePassLorriRenFragment
import com.`is`.android.billetique.nfc.sav.ui.passes.SavNoBackupFoundFragment
import com.`is`.android.billetique.nfc.sav.ui.phone.components.SavPassesScreen
import com.`is`.android.billetique.nfc.common.extensions.backToSavNorreTro
import com.`is`.android.billetique.nfc.ticketing.common.IdfmInfoAlert
import com.`is`.android.billetique.nfc.ticketing.firstlaunch.FirstLaunchInputIdFragment
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationFragment
import app.util.bundleOf
import com.`is`.android.sharedextensions.getCompatColor
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.fragment.app.Fragment
import com.ncapdevi.fragnav.ToolbarOptions

/**
 * Fragment principal du SAV Phone qui contient les différents process de :
 * - Perte/vol ou restauration de supports liés à un compte
 * - Restauration des contrats à partir d'une sauvegarde distante
 * Le fait que ce soit un écran "générique" permet de rediriger sur les fragments de restauration spécifiques et de les conserver en backstack
 * Pour faciliter la navigation on renvoie aussi un result permettant de fermer l'écran lorsque le support désiré a été traité
 */
class SavPassesFragment : ComposeFragment() {

    // region Companion
    companion object {
        const val INTENT_MEDIA_TYPE_FILTER = "media_type_filter"
        /**
         * The value stored under this key is the title text itself, a String, as newInstance
         * writes it and titleRes reads it.
         */
        const val INTENT_TITLE_RES = "title_res"

        /**
         * Both values go into the arguments bundle, so they can be read back through the argument
         * delegates declared below.
         */
        fun newInstance(title: String, filter: MediaTypeFilter): SavPassesFragment {
            return SavPassesFragment().apply {
                arguments = bundleOf(
                    INTENT_TITLE_RES to title,
                    INTENT_MEDIA_TYPE_FILTER to filter,
                )
            }
        }
    }
    // endregion

    // region Properties
    private val viewModel: SavPassesViewModel by viewModel()
    /**
     * These delegates read the keys written by newInstance, so the key constants and the property
     * types must stay in step with it.
     */
    private val titleRes: String by argument(INTENT_TITLE_RES)
    private val mediaTypeFilter: MediaTypeFilter by argument(INTENT_MEDIA_TYPE_FILTER)
    // endregion

    // region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so event delivery stops when the view is
        // destroyed.
        observeLeaveScreen()
    }
    // endregion

    // region UI
    override fun hasToolbar(): ToolbarOptions? {
        // The title comes from the fragment arguments, and elevation is turned off both by the
        // flag and by a zero value.
        return ToolbarOptions(
            background = requireContext().getCompatColor(com.calberio.design.idfm.compose.R.color.ticketing_toolbar_background_color),
            title = titleRes,
            hasElevation = false,
            elevation = 0f,
        )
    }

    @Composable
    override fun SetContent() {
        // collectAsState recomposes the screen each time the view model emits a new state.
        val state by viewModel.state.collectAsState()

        SavPassesScreen(
            state = state,
            filter = mediaTypeFilter,
            onRetry = viewModel::loadData,
            actionOnDevice = ::actionOnDevice,
            showDeviceInfoAlert = ::showDeviceInfoAlert,
            retrieveTitles = ::retrieveTitles,
            continueProcess = ::continueProcess,
        )
    }
    // endregion

    // region Actions
    private fun observeLeaveScreen() {
        // For LOST_STOLEN the current screen is replaced by SavFenvoToFragment instead of having
        // one pushed on top of it. For BACKUP_RECOVERY the event falls back to retrieveTitles,
        // which shows SavNoBackupFoundFragment. Other filters ignore the event.
        viewModel.leaveSavPassesScreenEvent.observe(viewLifecycleOwner) { _ ->
            when (mediaTypeFilter) {
                MediaTypeFilter.LOST_STOLEN -> findNavController().replace(SavFenvoToFragment::class)
                MediaTypeFilter.BACKUP_RECOVERY -> retrieveTitles()
                else -> Unit
            }
        }
    }

    private fun actionOnDevice(mediaTypeItem: MediaTypeItem) {
        // Example: under DEVICE_RECOVERY, a DeviceItem with isBlocked true opens
        // ContractsRecoveryFragment. Any other item opens ConfirmRestoreContractsFragment.
        // INSTALL_BACKUP is the only branch that navigates without a close-on-update callback.
        when (mediaTypeFilter) {
            MediaTypeFilter.LOST_STOLEN -> navigateAndCloseOnUpdate(DeclarePassLorriRenFragment.newInstance(mediaTypeItem.id))
            MediaTypeFilter.DEVICE_RECOVERY -> {
                // The safe cast gives null for items that are not a DeviceItem, so the null-safe
                // comparison treats them as not blocked.
                val deviceItem = mediaTypeItem as? DeviceItem
                if (deviceItem?.isBlocked == true) navigateAndCloseOnUpdate(ContractsRecoveryFragment.newInstance(mediaTypeItem.id, mediaTypeFilter))
                else navigateAndCloseOnUpdate(ConfirmRestoreContractsFragment.newInstance(mediaTypeItem.id, mediaTypeFilter))
            }
            MediaTypeFilter.INSTALL_BACKUP -> findNavController().navigate(InitialisationFragment.newInstance(mediaTypeItem.id))
            MediaTypeFilter.BACKUP_RECOVERY -> navigateAndCloseOnUpdate(ContractsRecoveryFragment.newInstance(mediaTypeItem.id, mediaTypeFilter))
            else -> {}
        }
    }

    /**
     * Only INSTALL_BACKUP and BACKUP_RECOVERY lead anywhere. Every other filter does nothing.
     */
    private fun retrieveTitles() {
        when (mediaTypeFilter) {
            MediaTypeFilter.INSTALL_BACKUP -> findNavController().navigate(FirstLaunchInputIdFragment())
            MediaTypeFilter.BACKUP_RECOVERY -> findNavController().replace(SavNoBackupFoundFragment())
            else -> Unit
        }
    }

    private fun continueProcess() {
        // No item id is passed here, unlike the INSTALL_BACKUP branch of actionOnDevice.
        findNavController().navigate(InitialisationFragment.newInstance())
    }

    private fun showDeviceInfoAlert(device: DeviceItem) {
        // Blocked devices get no alert. context?.let skips the alert entirely when the fragment
        // has no context.
        if (!device.isBlocked) {
            context?.let {
                it.IdfmInfoAlert(
                    title = getString(R.string.passes_alert_title_restorable_device),
                    message = getString(R.string.passes_alert_message_restorable_device),
                    cancelable = true,
                )
            }?.show()
        }
    }
    // endregion

    // region Utils
    private fun navigateAndCloseOnUpdate(fragment: Fragment) {
        // The result block runs when a result is delivered under this request key. It then
        // navigates back with backToSavNorreTro, so the key string must match the one the child
        // screen uses to send its result.
        findNavController().navigate(fragment) {
            requestKey = "MEDIA_TYPE_UPDATED_REQUEST_KEY"
            result {
                findNavController().backToSavNorreTro()
            }
        }
    }
    // endregion
}
