/*
 * Shows a Compose bottom sheet about how to buy tickets and hands each of its actions to the
 * SdkViewModel shared with the host activity. One optional boolean argument, set by newInstance,
 * decides whether NFC content is shown. Loading the screen logs a tracking event. The buttons
 * close the sheet, open a link in a browser, or start a purchase flow whose branch depends on the
 * view model's registration, sync and loading state.
 */
package app.checkout

import androidx.compose.runtime.Composable
import app.bottombar.requireNavControllerOfFragment
import app.nfc.support.SdkViewModel
import app.resources6.StringIds2
import app.sav2.ContactUsSource
import app.ticket.binding.ContactUsUrlBuilder
import app.tracking2.ValueEvent
import app.util.bundleOf
import com.calberio.design.compose.ui.ComposeBottomSheetDialogFragment
import offer.list.components.HowToBuyTicketsScreen
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.mobility.route.NlRoute
import ticketing.firstlaunch.FirstLaunchTicketsFragment

class HowToBuyTicketFragment : ComposeBottomSheetDialogFragment() {

    private val viewModel: SdkViewModel by activityViewModel()

    /**
     * Public and false by default; once a caller sets it, the sheet dismisses itself each time the
     * fragment pauses.
     */
    var dismissOnPause = false

    private val fromExternalCard: Boolean? by lazy {
        // Null when there are no arguments or the key is absent, and showNfc treats null the same
        // as false.
        arguments?.get(INTENT_FROM_EXTERNAL_CARD) as Boolean?
    }

    @Composable
    override fun SetContent() {
        HowToBuyTicketsScreen(
            showNfc = fromExternalCard == true,
            onLoaded = ::trackScreen,
            onPrimaryAction = ::closeScreen,
            onSecondaryAction = ::openPossibleReasons,
            onTertiaryAction = ::purchaseOnPhone,
        )
    }

    override fun onPause() {
        super.onPause()
        if (dismissOnPause) {
            dismiss()
        }
    }

    private fun trackScreen() {
        viewModel.sdkTagManager.track(ValueEvent.ACHAT_INFORMATION_COHABITATION.value) {
            configureMatomo { }
            configureSolraren { }
        }
    }

    private fun closeScreen() {
        dismiss()
    }

    private fun openPossibleReasons() {
        // Does nothing when the fragment has no context.
        context?.let { context ->
            viewModel.openBrowser.openLink(context, getString(StringIds2.possibleReasonsUrl))
        }
    }

    private fun purchaseOnPhone() {
        // The route is set before any branch, so every outcome below runs with it in place.
        viewModel.setRoute(NlRoute.DEMAT_RECHARGE_SE)
        // Checked in order, so a registered user never reaches the later checks; for example,
        // unregistered, not syncing and loading opens the contact-us link.
        when {
            viewModel.isRegistered() -> {
                with(viewModel) {
                    // The session is cleared before the recharge starts, and the sheet navigates
                    // back afterwards.
                    clearSession()
                    startDematRecharge()
                }
                requireNavControllerOfFragment().navigateBack()
            }
            !viewModel.isSyncing() && viewModel.isLoading() -> {
                viewModel.openBrowser.openLink(requireContext(), ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.WHICH_PASS_CAN_TOPPED_ON_PHONE))
            }
            else -> requireNavControllerOfFragment().navigateTo(FirstLaunchTicketsFragment())
        }
    }

    companion object {
        private const val INTENT_FROM_EXTERNAL_CARD = "INTENT_FROM_EXTERNAL_CARD"

        /**
         * Only this factory stores the argument; a fragment built directly gets null for
         * fromExternalCard.
         */
        fun newInstance(fromExternalCard: Boolean) = HowToBuyTicketFragment().apply {
            arguments = bundleOf(
                INTENT_FROM_EXTERNAL_CARD to fromExternalCard,
            )
        }
    }
}
