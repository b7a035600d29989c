/*
 * Shows the phone-support screen in Compose, with the items and the profile prompt flag both taken
 * from the fragment-scoped view model. A tap on an item, or an item the view model hands back on
 * view creation, goes through onPreSelect. There the view model's handleItemClick picks one
 * outcome: the login screen with a forced flush, an error screen, the NFC-unavailable screen, the
 * missing-info dialog, or the success callback. The success callback maps the item's category to a
 * destination. The account dialog uses the activity-scoped user view model to refresh the user and
 * to react to its flush request.
 */
package sav.ui.phone

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import createbackup.CreateBackupFragment
import billetique.R
import com.calberio.design.compose.ui.ComposeFragment
import app.sav2.ContactUsSource
import app.sav2.SavPhoneItem
import app.sav2.Token as SavCategory
import com.`is`.android.billetique.nfc.ticketing.nl.sav.infosedit.NlSavInfosEditFragment
import com.`is`.android.billetique.nfc.ticketing.nl.subscription.garvodor.MelleRoFragment
import app.alerts3.showBrandedDialogOrDefault
import app.util.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.bottombar.ToolbarConfig
import app.status2.NetworkStatusFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sav.other.SavOtherRequestFragment
import app.sav.other.SavOtherRequestWarnFragment
import app.personalspace.menu.CompletePersonalInfoFragment
import app.personalspace.menu.CompleteInfoFromScreen as ProfileSection
import app.altetro.refill.AltetroRefillFragment
import app.refund.ui.RefundFragment
import app.elneza.SavScreen
import app.card.model.Operation
import app.feature.modules.AuthenticationModule
import app.mobility.route.NlRoute
import app.resources4.AttrIds
import app.ticket.binding.ContactUsUrlBuilder
import app.ticketing.error.TicketingError
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.getColorFromAttr
import errornavigation.NavigationTarget
import galmero.SavRequestInvoiceFragment
import nfc.ticketing.errors.ErrorMode
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment
import sav.selectpass.SavSelectPassFragment
import ticket.nfc.NfcUnavailableFragment
import app.support.WelcomeFragment
import app.sav.ui.SavRechargeFaqFragment
import user.UserViewModel

class SavPhoneFragment : ComposeFragment() {

    /**
     * Scoped to this fragment by Koin, so it is created again when the fragment instance is
     * recreated.
     */
    private val viewModel: SavPhoneViewModel by viewModel()

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * profile and flush state.
     */
    private val userViewModel: UserViewModel by activityViewModel()

    @Composable
    override fun SetContent() {
        // Both flows are collected only while the lifecycle is at least STARTED, so they stop
        // updating while the screen is in the background.
        val showCompleteProfile by viewModel.pendingFlag().collectAsStateWithLifecycle()
        val items by viewModel.items.collectAsStateWithLifecycle()
        // The first four arguments are positional: title, header image, item list and the flag
        // that shows the profile prompt.
        SavScreen(
            R.string.sav_phone_title,
            R.drawable.sav_phone_header,
            items,
            showCompleteProfile,
            onItemClick = { onSelect(it) },
            onMailSupportClick = ::navigateToFaq,
            onProfileButtonClick = ::openCompleteProfie,
        )
    }

    /**
     * The toolbar colour is read from a theme attribute, and requireContext throws if the fragment
     * is not attached.
     */
    override fun hasToolbar() = ToolbarConfig(
        title = getString(R.string.sav_phone_toolbar_title),
        bgColor = requireContext().getColorFromAttr(AttrIds.toolbarBackground),
        elevation = 0f,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The route is set before the pending check. onSelect is given as the callback, so any
        // item the view model passes back goes through the same pre-checks and routing as a tap.
        viewModel.setRoute(NlRoute.SAV)
        viewModel.checkPendingInScope(::onSelect)
        // This runs each time the view is created, so coming back from the back stack tracks the
        // event again.
        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.CONTACT_US_PHONE.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    /**
     * The contact URL is built from the context and the telephone contact source, then opened
     * through the view model's browser helper.
     */
    private fun navigateToFaq() {
        viewModel.openBrowser.openLink(
            requireContext(),
            ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.ALTETRO_WITH_TEL),
        )
    }

    private fun openCompleteProfie() {
        // The pending state is cleared first, then the profile form opens at its contact section.
        viewModel.clearPending()
        findNavController().navigateTo(CompletePersonalInfoFragment.newInstance(ProfileSection.CONTACT))
    }

    /**
     * Navigation only happens if the view model calls onSuccess; every other callback handles a
     * reason the item cannot open yet.
     */
    fun onPreSelect(item: SavPhoneItem, onSuccess: (SavPhoneItem) -> Unit) {
        // The coroutine belongs to the view's lifecycle, so it is cancelled if the view is
        // destroyed. Dispatchers.Main keeps the navigation calls on the UI thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // The callbacks are positional, so their order must match handleItemClick's
            // parameters; the fourth one deliberately does nothing.
            viewModel.handleItemClick(
                item,
                { showFlushDialog(true) },
                {
                    // The same fixed code is used for both fields of the error.
                    // NavigationTarget.PARENT is passed as the navigation mode.
                    findNavController().navigateTo(GenericErrorFragment.newInstance(ErrorScreenArgs(
                        TicketingError("NFC_UNAVAILABLE", "NFC_UNAVAILABLE"), ErrorMode.NORMAL, navMode = NavigationTarget.PARENT)))
                },
                { findNavController().navigateTo(NfcUnavailableFragment.create(true)) },
                { },
                { showMissingInfosDialog() },
                onSuccess,
            )
        }
    }

    private fun onSelect(item: SavPhoneItem) {
        // This block runs only once the view model reports success for the item.
        onPreSelect(item) {
            when (item.category) {
                // The fragment that opens depends only on the category, and each branch starts at
                // most one navigation or dialog.
                SavCategory.RechargeFaq ->
                    findNavController().navigateTo(SavRechargeFaqFragment())

                SavCategory.ContestBill ->
                    findNavController().navigateTo(CompletePersonalInfoFragment.newInstance(ProfileSection.CONTACT))

                SavCategory.TokenI0 ->
                    findNavController().navigateTo(MelleRoFragment())

                SavCategory.Refill -> {
                    // retry2 runs before the refill screen opens.
                    viewModel.retry2()
                    findNavController().navigateTo(AltetroRefillFragment())
                }

                SavCategory.Initialisation ->
                    findNavController().navigateTo(WelcomeFragment())

                SavCategory.TokenV ->
                    findNavController().navigateTo(NetworkStatusFragment())

                // This case opens a choice dialog instead of navigating directly.
                SavCategory.SecondContact ->
                    showAccountDialog()

                SavCategory.Invoice ->
                    findNavController().navigateTo(SavRequestInvoiceFragment.newInstance(false))

                SavCategory.CreateBackup ->
                    findNavController().navigateTo(CreateBackupFragment.newInstance())

                // This uses the same title as navigateToSelectPass but the backup-recovery
                // operation, not device recovery.
                SavCategory.LorriRen ->
                    findNavController().navigateTo(
                        SavSelectPassFragment.newInstance(
                            getString(R.string.sav_select_pass_title),
                            Operation.SavBackUpRecovery
                        )
                    )

                SavCategory.Refund ->
                    findNavController().navigateTo(RefundFragment())

                SavCategory.OtherRequest ->
                    findNavController().navigateTo(SavOtherRequestFragment())

                // Selecting a None item passes the checks but does nothing.
                SavCategory.None -> Unit

                SavCategory.PersonalInfo ->
                    findNavController().navigateTo(NlSavInfosEditFragment())

                SavCategory.Other ->
                    findNavController().navigateTo(SavOtherRequestWarnFragment.newInstance(isPass = false))
            }
        }
    }

    fun showAccountDialog() {
        // If the fragment is detached, the dialog is skipped without an error.
        val context = context ?: return
        context.showBrandedDialogOrDefault(
            title = getString(R.string.sav_59),
            body = getString(R.string.sav_account_dialog_message, userViewModel.getProfileFlow().value?.firstName),
            primaryActionRes = R.string.sav_account_dialog_positive,
            secondaryActionRes = R.string.sav_account_dialog_negative,
            positiveBlock = { navigateToSelectPass() },
            negativeBlock = { refreshUserAndFlush() },
        )
    }

    /**
     * The primary action opens the info form, the secondary action closes the dialog.
     */
    private fun showMissingInfosDialog() {
        val context = context ?: return
        context.showBrandedDialogOrDefault(
            imageRes = R.drawable.ic_missing_infos,
            title = getString(R.string.sav_missing_infos_title),
            body = getString(R.string.sav_missing_infos_message),
            primaryActionRes = R.string.sav_missing_infos_action,
            secondaryActionRes = android.R.string.cancel,
            positiveBlock = { findNavController().navigateTo(MelleRoFragment()) },
        )
    }

    /**
     * forceFlush is passed to the login screen under the "FORCE_FLUSH" key.
     */
    private fun showFlushDialog(forceFlush: Boolean) {
        // The login fragment comes from the authentication module, and forceFlush is added as an
        // extra argument bundle.
        findNavController().navigateToClassWithArgs(
            AuthenticationModule.createFragmentInfo(requireContext()),
            bundleOf("FORCE_FLUSH" to forceFlush)
        )
    }

    /**
     * This is called by the account dialog's primary action to start device recovery from pass
     * selection.
     */
    fun navigateToSelectPass() {
        findNavController().navigateTo(
            SavSelectPassFragment.newInstance(
                getString(R.string.sav_select_pass_title),
                Operation.SavDeviceRecovery
            )
        )
    }

    fun refreshUserAndFlush() {
        // Old observers for this view are removed first. Otherwise repeated use of the dialog
        // would stack observers, and one flush request would open the login screen several times.
        userViewModel.getFlushRequest().removeObservers(viewLifecycleOwner)
        // The observer is attached before refreshUser, so a request posted during the refresh is
        // caught. LiveData also delivers a value that is already set as soon as observe is called.
        userViewModel.getFlushRequest().observe(viewLifecycleOwner) { showFlushDialog(true) }
        userViewModel.refreshUser()
    }
}
