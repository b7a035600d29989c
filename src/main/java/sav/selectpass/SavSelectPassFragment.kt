/*
 * Shows a list of passes or devices for one media-type filter and sends the user's choice on to
 * the next recovery, backup restore or lost-and-stolen screen. The fragment is built through
 * newInstance, which stores the title, filter and watch flag as arguments that the delegated
 * properties read back. SetContent renders the view model's state and wires each screen callback
 * to a method here. actionOnDevice picks the destination from the filter, the device's OS and its
 * blocked flag. Screens opened through navigateTo report back under one shared request key, and on
 * that result this fragment calls navigateBack.
 */
package sav.selectpass

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import com.calberio.design.compose.ui.ComposeFragment
import delegates.argument
import galsatix.ui.DeclarePassLorriRenFragment
import galsatix.ui.IphonePassProcedureFragment
import app.sav.lost.SavFenvoToFragment
import ticket.items.DeviceItem
import ticket.items.TicketItem as MediaTypeItem
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.card.model.Operation as MediaTypeFilter
import app.card.model.OsType
import app.card.model.IphonePassFromScreen as ProcedureSource
import app.card.model.IphonePassProcedureFor as ProcedureType
import androidx.appcompat.app.AlertDialog
import passes.recovery.BlackListBeforeRecoveryFragment
import passes.recovery.NoBackupFoundFragment
import passes.recovery.SelectRecoveryDestinationFragment
import resources.R
import ticketing.initialisation.TicketRestoreFragment
import sav.selectpass.components.SavSelectPassScreen
import app.resources4.ColorIds as ColorRes
import app.util.bundleOf
import app.util.resolveColor

internal class SavSelectPassFragment : ComposeFragment() {
    /**
     * Resolved through Koin, and loadData is handed straight to the screen as its primary action.
     */
    val viewModel: SelectPassViewModel by viewModel()

    /**
     * These three values come from the arguments bundle written by newInstance, so the keys in the
     * companion must match on both sides.
     */
    private val title: String by argument(ARG_TITLE)
    private val mediaTypeFilter: MediaTypeFilter by argument(ARG_MEDIA_TYPE_FILTER)
    private val isWatch by argument<Boolean>(ARG_IS_WATCH)

    @Composable
    override fun SetContent() {
        // Reading the collected state here recomposes the screen each time the view model emits.
        val state = viewModel.stateFlow.collectAsState().value
        SavSelectPassScreen(
            state = state,
            mediaTypeFilter = mediaTypeFilter,
            isWatch = isWatch,
            onPrimaryAction = viewModel::loadData,
            onPassSelected = ::actionOnDevice,
            onPassActionSelected = ::showDeviceInfoAlert,
            onRetryClick = ::retrieveTitles,
            onDetailsClick = ::goToInstallDeviceRecovery,
            onRefreshClick = ::goBack
        ) {
            // The trailing lambda goes to redirectToDedicatedSav, which does nothing unless the
            // filter is LorriRen or SavBackUpRecovery.
            redirectToDedicatedSav()
        }
    }

    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig(
            title = title,
            bgColor = requireContext().resolveColor(ColorRes.toolbarBackground),
            elevation = 0f,
            hideNavigationIcon = false
        )

    /**
     * Replaces this screen with a fresh instance of itself under the InstallDeviceRecovery filter.
     * isWatch falls back to its default of false.
     */
    fun goToInstallDeviceRecovery() {
        findNavController().replaceFragment(
            newInstance(getString(R.string.sav_recover_turn_off_find), MediaTypeFilter.InstallDeviceRecovery)
        )
    }

    /**
     * Only LorriRen and SavBackUpRecovery have a dedicated fallback screen; for any other filter
     * this does nothing.
     */
    fun redirectToDedicatedSav() {
        when (mediaTypeFilter) {
            MediaTypeFilter.LorriRen -> {
                findNavController().replaceFragment(SavFenvoToFragment())
            }

            MediaTypeFilter.SavBackUpRecovery -> {
                findNavController().replaceFragment(NoBackupFoundFragment())
            }

            else -> Unit
        }
    }

    private fun actionOnDevice(item: MediaTypeItem) {
        // For example, under a recovery filter a DeviceItem with isBlocked false and a non-iPhone
        // OS goes to BlackListBeforeRecoveryFragment.
        when (mediaTypeFilter) {
            MediaTypeFilter.LorriRen -> {
                // An item that is not a DeviceItem fails the safe cast, so it takes the else
                // branch and is declared by its id.
                if ((item as? DeviceItem)?.os == OsType.Iphone) {
                    findNavController().navigateWithResult(
                        IphonePassProcedureFragment.newInstance(
                            ProcedureSource.SAV,
                            ProcedureType.REPORT_LOST_STOLEN
                        )
                    )
                } else {
                    navigateTo(DeclarePassLorriRenFragment.newInstance(item.id))
                }
            }

            is MediaTypeFilter.DeviceRecovery -> {
                // The comparison with true makes a non-DeviceItem count as not blocked.
                val isDeviceTurnedOff = (item as? DeviceItem)?.isBlocked == true
                if (isDeviceTurnedOff) {
                    // A blocked device under InstallDeviceRecovery goes to ticket restore. Under
                    // any other recovery filter it goes to choosing a recovery destination.
                    when (mediaTypeFilter) {
                        is MediaTypeFilter.InstallDeviceRecovery -> {
                            findNavController().navigateWithResult(
                                TicketRestoreFragment.newInstance(item.id, fromDrasaTia = true)
                            )
                        }

                        else -> {
                            navigateTo(SelectRecoveryDestinationFragment.newInstance(item.id))
                        }
                    }
                } else {
                    val isIphone = (item as? DeviceItem)?.os == OsType.Iphone
                    if (isIphone) {
                        findNavController().navigateWithResult(
                            IphonePassProcedureFragment.newInstance(
                                ProcedureSource.SAV,
                                ProcedureType.DEVICE_RECOVERY
                            )
                        )
                    } else {
                        // The filter is passed on so the blacklist step knows which recovery flow
                        // it belongs to.
                        navigateTo(BlackListBeforeRecoveryFragment.newInstance(item.id, mediaTypeFilter))
                    }
                }
            }

            MediaTypeFilter.InstallBackUpRecovery -> {
                findNavController().navigateWithResult(
                    TicketRestoreFragment.newInstance(item.id, fromDrasaTia = true)
                )
            }

            MediaTypeFilter.SavBackUpRecovery -> {
                navigateTo(SelectRecoveryDestinationFragment.newInstance(item.id))
            }

            MediaTypeFilter.InstallDeviceRecovery, MediaTypeFilter.MyBackUps, MediaTypeFilter.MyDevices -> Unit
        }
    }

    /**
     * Unlike the direct navigateWithResult calls above, this attaches the shared request key, so
     * this fragment is left once the target sends its result.
     */
    fun navigateTo(target: Fragment) {
        findNavController().navigateWithResult(target) {
            requestKey = MEDIA_TYPE_UPDATED_REQUEST_KEY
            setResultListener { findNavController().navigateBack() }
        }
    }

    private fun showDeviceInfoAlert(item: DeviceItem) {
        if (item.isBlocked) {
            // If the fragment is already detached there is no context, and the alert is silently
            // skipped.
            val context = context ?: return

            AlertDialog.Builder(context)
                .setMessage(getString(R.string.sav_pass_specific_blocked_info_text))
                .setPositiveButton(getString(R.string.sav_pass_specific_blocked_info_ok), null)
                .setCancelable(true)
                .show()
        }
    }

    private fun retrieveTitles() {
        // Runs on retry and always opens NoBackupFoundFragment, whatever the filter.
        findNavController().replaceFragment(NoBackupFoundFragment())
    }

    private fun goBack() {
        findNavController().navigateBack()
    }

    companion object {
        private const val ARG_TITLE = "title_res"
        private const val ARG_MEDIA_TYPE_FILTER = "media_type_filter"
        private const val ARG_IS_WATCH = "intent_is_watch"
        private const val MEDIA_TYPE_UPDATED_REQUEST_KEY = "MEDIA_TYPE_UPDATED_REQUEST_KEY"

        /**
         * isWatch defaults to false, so callers that pass only a title and a filter get the
         * non-watch layout flag.
         */
        fun newInstance(title: String, filter: MediaTypeFilter, isWatch: Boolean = false) =
            SavSelectPassFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_MEDIA_TYPE_FILTER to filter,
                    ARG_IS_WATCH to isWatch
                )
            }
    }
}
