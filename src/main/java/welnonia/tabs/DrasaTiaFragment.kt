/*
 * Hosts a Compose screen that renders the view model's state flow and turns each screen callback
 * into navigation, a dialog or a view-model call. When the view is created, the fragment sets the
 * view model's route and records a tracking event. Linking and Android loss-declaration screens
 * are opened with a result listener, and certain results make the view model reload through retry.
 * The iPhone procedure, recovery and no-backup screens are opened without a listener, so the list
 * is not reloaded when they return.
 */
package welnonia.tabs

import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaTab
import analytics.FeedbackTracker
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import app.bottombar.ToolbarConfig
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction as DeviceAction
import app.card.model.NodeModifier as LinkFor
import app.card.model.OsType
import app.card.model.IphonePassFromScreen
import app.card.model.IphonePassProcedureFor
import ticketing.popup.showTitleBodyDialog
import app.resources3.R
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.getColorFromAttr
import com.calberio.design.compose.ui.ComposeFragment
import drasatia.components.DrasaTiaScreen
import app.resources.colors.ColorResources
import app.nfc.attachment.LinkDeviceFragment
import galsatix.ui.DeclarePassLorriRenFragment
import galsatix.ui.IphonePassProcedureFragment
import ticket.items.BackupItem
import ticket.items.DeviceItem
import ticket.items.TicketItem as MediaTypeItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import passes.recovery.NoBackupFoundFragment
import passes.recovery.SelectRecoveryDestinationFragment
import app.mobility.route.NlRoute

internal class DrasaTiaFragment : ComposeFragment() {

    val viewModel: DrasaTiaViewModel by viewModel()

    private val sdkTagManager: FeedbackTracker by inject()

    @Composable
    override fun SetContent() {
        // collectAsState makes the screen recompose each time the state flow emits a new value.
        val state by viewModel.getStateFlow().collectAsState()
        // Callbacks are wired as shown: onSearchClick starts phone linking, onFilterClick starts
        // watch linking, and onRefreshClick opens the no-backup screen.
        DrasaTiaScreen(
            passesState = state,
            onTabChange = ::onTabChange,
            onBackClick = ::goBack,
            onAddClick = viewModel::retry,
            onRefreshClick = ::retrieveTitles,
            onSearchClick = ::linkPhone,
            onFilterClick = ::linkWatch,
            onDeviceEvent = ::actionOnDevice,
            onBackupEvent = ::showDeviceInfoAlert,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The route is set again each time the view is recreated, for example when the user comes
        // back to this fragment from the back stack.
        viewModel.setRoute(NlRoute.SAV)
        // The event is recorded on every view creation, with both tracker configurations left
        // empty.
        ContactUsAltetroRefillEvent.MY_SUPPORTS.also {
            sdkTagManager.track(it.value) {
                configureMatomo { }
                configureSolraren { }
            }
        }
    }

    fun startLinking(
        linkFor: LinkFor,
        isWatch: Boolean,
        restoreBackupId: String?,
    ) {
        // The listener is registered under the "LINK_DEVICE" request key, so only results sent
        // with that key reach it.
        findNavController().navigateWithResult(
            LinkDeviceFragment.create(
                title = getString(R.string.senioritech_number),
                nodeModifier = linkFor,
                deviceReference = restoreBackupId,
                isWatch = isWatch,
            ),
        ) {
            requestKey = "LINK_DEVICE"
            // Reload the passes only when a device was actually attached
            setResultListener {
                // Bundle.getBoolean returns false when the key is absent, so a result without the
                // flag does not reload.
                if (it.getBoolean("DEVICE_ATTACHED")) {
                    viewModel.retry()
                }
            }
        }
        // Tracking runs right after navigation is requested, not when linking finishes, so
        // cancelled attempts are counted too. Unlike the screen event, it also adds the batch
        // configuration.
        ContactUsAltetroRefillEvent.ATTACH_DEVICE.also {
            sdkTagManager.track(it.value) {
                configureMatomo { }
                configureSolraren { }
                trackBatchDefault { }
            }
        }
    }

    /**
     * Phone and watch linking differ only in isWatch. Both link for MY_PASSES with no backup id to
     * restore.
     */
    fun linkPhone() = startLinking(LinkFor.MY_PASSES, isWatch = false, restoreBackupId = null)

    fun linkWatch() = startLinking(LinkFor.MY_PASSES, isWatch = true, restoreBackupId = null)

    fun showBackupTickets(deviceId: String) {
        findNavController().navigateTo(
            SelectRecoveryDestinationFragment.newInstance(
                deviceId = deviceId,
            ),
        )
    }

    /**
     * Unlike startLinking, any result sent under this key triggers a reload, whatever the bundle
     * holds.
     */
    fun openFragment(destinationFragment: Fragment) {
        findNavController().navigateWithResult(destinationFragment) {
            requestKey = "MEDIA_TYPE_UPDATED_REQUEST_KEY"
            setResultListener {
                viewModel.retry()
            }
        }
    }

    fun actionOnDevice(item: MediaTypeItem) {
        // Restoring a device and tapping a backup both open the recovery destination screen, each
        // passing its own id. On an iPhone, a loss declaration opens a procedure screen with no
        // result listener. On Android, it goes through openFragment so the list reloads afterward.
        // All other device actions do nothing.
        when (item) {
            is DeviceItem -> when (item.action) {
                DeviceAction.RESTORE_TICKETS -> showBackupTickets(item.id)

                DeviceAction.DECLARE_LOSS_OR_STOLEN -> when (item.os) {
                    OsType.Iphone ->
                        findNavController().navigateTo(
                            IphonePassProcedureFragment.newInstance(
                                fromScreen = IphonePassFromScreen.MY_SUPPORT,
                                procedure = IphonePassProcedureFor.REPORT_LOST_STOLEN,
                            ),
                        )

                    is OsType.AndroidDeviceType -> openFragment(
                        destinationFragment = DeclarePassLorriRenFragment.newInstance(
                            deviceId = item.id,
                        ),
                    )
                }

                else -> Unit
            }

            is BackupItem -> showBackupTickets(item.id)
        }
    }

    fun onTabChange(newTab: DrasaTiaTab) {
        viewModel.selectTab(newTab = newTab)
    }

    fun retrieveTitles() {
        findNavController().navigateTo(NoBackupFoundFragment())
    }

    /**
     * If the fragment has no context, no dialog is shown. The blocked state picks both texts: a
     * blocked device gets the blocked message under the information title, and any other device
     * gets the description under the warning title.
     */
    fun showDeviceInfoAlert(device: DeviceItem) {
        context?.let {
            it.showTitleBodyDialog(
                bodyRes = getString(
                    if (device.isBlocked) {
                        R.string.sdk_tickets_luggagetag_blocked_message
                    } else {
                        R.string.sdk_tickets_devices_description_text_without_disable
                    },
                ),
                titleRes = getString(
                    if (device.isBlocked) {
                        R.string.sdk_ticketlist_information_title
                    } else {
                        R.string.sdk_tickets_blocked_devices_warning_message
                    },
                ),
                isDismissible = true,
            ).show()
        }
    }

    /**
     * requireContext throws if the fragment is not attached. The title uses the same string
     * resource as the link-device screen.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return ToolbarConfig(
            title = getString(R.string.senioritech_number),
            bgColor = requireContext().getColorFromAttr(ColorResources.toolbarBackground),
            elevation = 0f,
        )
    }

    /**
     * This is bound to the screen's back callback and leaves this fragment through the nav
     * controller.
     */
    private fun goBack() {
        findNavController().navigateBack()
    }
}
