/*
 * Hosts the backup-creation Compose screen and routes each of its callbacks either to a view model
 * action or to a local dialog or navigation step. Screen state comes from the view model's state
 * flow, collected in SetContent, and user actions go back out through the callbacks. Opening the
 * link-device screen clears the view model state, and the result listener then restores the
 * earlier ticket selection together with whether a device was attached. Saving and continuing with
 * a selection both sit behind confirmation dialogs whose cancel button closes the screen. The
 * watch flag from newInstance is passed to the link-device screen and picks the save confirmation
 * text.
 */
package createbackup

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.alerts3.showBrandedDialogOrDefault
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.nfc.attachment.LinkDeviceFragment
import app.passes.common.PendingOperationAlert
import app.resources4.DrawableIds
import app.ui.mediatype.TicketsOnDeviceList
import app.util.getColor
import createbackup.components.CreateBackupScreen
import com.calberio.design.compose.ui.ComposeFragment
import design.compose.common.ColorIds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticket.items.TicketInfo
import ticketing.popup.showInfoDialogWithComposeBottomView

class CreateBackupFragment : ComposeFragment() {

    // Read from the fragment arguments; fails when no arguments or no value were given
    private val isWatch: Boolean by lazy {
        val args = arguments ?: throw IllegalStateException("No arguments given to the fragment")
        // newInstance always stores this key, so the failure is reached only by a fragment built
        // without it.
        args.get(INTENT_BOOLEAN_IS_WATCH) as Boolean
    }

    companion object {
        private const val INTENT_BOOLEAN_IS_WATCH = "intent_is_watch"
        /**
         * The flag goes into the fragment arguments rather than a field, so the lazy read above
         * can recover it after the fragment is recreated.
         */
        fun newInstance(isWatch: Boolean = false) = CreateBackupFragment().apply {
            arguments = bundleOf(INTENT_BOOLEAN_IS_WATCH to isWatch)
        }
    }

    private val viewModelInstance by viewModel<CreateBackupViewModel>()

    @Composable
    override fun SetContent() {
        // Collecting as state makes the screen recompose whenever the view model emits a new
        // state.
        val state = viewModelInstance.state.collectAsState()
        CreateBackupScreen(
            isWatch,
            state.value,
            onErrorRetry = viewModelInstance::checkAndLoadTicket,
            onBackupCancel = ::closeScreen,
            onLinkDevice = ::navigateToLinkDevice,
            onBackupAction = viewModelInstance::saveTickets,
            onRetryClick = viewModelInstance::getBackupPendingAndWrite,
            onIgnoreTicket = ::continueAndLooseTicket,
            onDismissClick = ::backToHome,
            onRefreshClick = viewModelInstance::loadCurrentDeviceDetails,
            onTicketSelection = ::showWarningPV,
            onPrimaryClick = ::confirmSave,
            onSecondaryItem = { ticket ->
                viewModelInstance.syncBackup(ticket.backedUpId)
            },
            onSecondaryClick = ::backToMySpace,
            content = { PendingOperationAlert() },
        )
    }

    //navigate to Link Device
    fun navigateToLinkDevice(selectedList: ImmutableList<TicketInfo>) {
        // The state is cleared before leaving, while the selection stays captured in this closure
        // and is handed back through setTicketsState when the result arrives.
        viewModelInstance.resetState()

        lifecycleScope.launch {
            findNavController().navigateWithResult(
                fragment = LinkDeviceFragment.create(
                    title = getString(app.resources3.R.string.lkdev_tlt_01),
                    isWatch = isWatch
                ),
            ) {
                requestKey = "LINK_DEVICE"
                setResultListener {
                    // Bundle.getBoolean returns false for a missing key, so a result without the
                    // flag counts as no device attached. Both branches pass the same list and
                    // differ only in the flag.
                    if (it.getBoolean("DEVICE_ATTACHED")) {
                        viewModelInstance.setTicketsState(true, selectedList)
                    } else {
                        viewModelInstance.setTicketsState(false, selectedList)
                    }
                }
            }
        }
    }

    // Warning before Save Action
    fun showWarningPV(selectedList: ImmutableList<TicketInfo>) {
        val icon = DrawableIds.ic_alert
        val color = ColorIds.primary

        val title = getString(app.resources3.R.string.bu_tcksv_tlt_01)
        val subtitle = getString(app.resources3.R.string.bu_tcksv_tlt_02)

        // The dialog lists the selected tickets under its text. Continue opens confirmSave, so
        // this path reaches saving only through a second dialog. The secondary button is given no
        // block here.
        showInfoDialogWithComposeBottomView(
            imageRes = icon,
            infoIconTintRes = color,
            title = title,
            body = subtitle,
            primaryActionRes = app.resources3.R.string.kardec_action_continue,
            secondaryActionRes = app.resources3.R.string.dialog_mypayement_m02,
            positiveBlock = ::confirmSave,
            bottomComposeView = {
                TicketsOnDeviceList(
                    selectedList,
                    Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingLg)),
                    isEnabled = true,
                    horizontalPadding = 0.dp,
                )
            },
        )
    }

    //ToolBar
    override fun hasToolbar(): ToolbarConfig {
        // The toolbar uses the screen background colour with zero elevation, so it has no separate
        // shade or shadow.
        val bg = getColor(requireContext(), ColorIds.background)
        return ToolbarConfig(
            title = getString(app.resources3.R.string.lkdev_tlt_01), bgColor = bg,
            elevation = 0f
        )
    }

    @Composable
    fun PendingOperationAlert() {
        // The call is fully qualified because this method has the same name; an unqualified call
        // would resolve to this method and recurse.
        app.passes.common.PendingOperationAlert(
            navController = findNavController(),
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
            onOperationLoaded = viewModelInstance::loadTickets,
        )
    }

    /**
     * backToHome, backToMySpace and closeScreen all perform the same single back navigation.
     */
    fun backToHome() {
        findNavController().navigateBack()
    }

    fun backToMySpace() {
        findNavController().navigateBack()
    }

    fun closeScreen() {
        findNavController().navigateBack()
    }

    //Brand Alert Dialog
    fun confirmSave() {
        // Nothing is shown if the fragment is no longer attached to a context. Cancelling closes
        // the whole screen instead of only dismissing the dialog.
        context?.showBrandedDialogOrDefault(
            imageRes = DrawableIds.ic_alert,
            title = getString(app.resources3.R.string.co_act_next),
            body = getString(if (isWatch) app.resources3.R.string.co_smtw_mssg_08 else app.resources3.R.string.co_smtw_mssg_02),
            primaryActionRes = app.resources3.R.string.co_act_continue,
            secondaryActionRes = app.resources3.R.string.co_act_cancel,
            positiveBlock = viewModelInstance::saveTickets,
            negativeBlock = ::closeScreen,
            isDismissible = true,
        )
    }

    //Brand Alert Dialog
    private fun continueAndLooseTicket(selectedList: ImmutableList<TicketInfo>) {
        // Confirming stores the selection in the view model without saving, and cancelling closes
        // the screen, as in confirmSave.
        context?.showBrandedDialogOrDefault(
            imageRes = DrawableIds.ic_alert,
            title = getString(app.resources3.R.string.bu_dvnf01_tlt_01),
            body = "",
            primaryActionRes = app.resources3.R.string.co_act_continue,
            secondaryActionRes = app.resources3.R.string.co_act_cancel,
            positiveBlock = {
                viewModelInstance.setSelectedTickets(selectedList)
            },
            negativeBlock = ::closeScreen,
            isDismissible = true,
        )
    }

}
