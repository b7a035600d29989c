/*
 * Hosts a support menu screen in Compose and turns each menu item tap into a navigation, a dialog
 * or a login request. A tap goes through onSelect to onPreSelect, which hands the item and a set
 * of navigation callbacks to SavWatchViewModel.handleItemClick. The item's category then picks the
 * destination. Two flows are shared with the activity-scoped UserViewModel: the profile flow,
 * which is used for a one-time deep-link redirect, and the flush request, which forces a re-login.
 * onCreate must read the deep-link flag before onViewCreated starts the observers that consume it.
 */
package nfc.sav.watch

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.BottomBarHost
import app.bottombar.ToolbarConfig
import app.bottombar.VisibilityOverride
import app.feature.modules.AuthenticationModule
import nfc.ticketing.errors.ErrorMode
import app.mobility.route.NlRoute
import errornavigation.NavigationTarget
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment
import ticket.nfc.NfcUnavailableFragment
import app.personalspace.menu.CompletePersonalInfoFragment
import app.personalspace.menu.CompleteInfoFromScreen as ProfileSection
import app.refund.ui.RefundFragment
import app.sav.other.SavOtherRequestWarnFragment
import sav.selectpass.SavSelectPassFragment
import app.ticket.binding.ContactUsUrlBuilder
import app.sav.ui.SavRechargeFaqFragment
import app.sav2.ContactUsSource
import app.sav2.Token
import app.tracking2.ContactUsAltetroRefillEvent
import app.sav2.SavSamsungWatchItem
import app.elneza.SavScreen
import app.startup.InitialisationWatchFragment
import app.ticketing.error.TicketingError
import user.UserViewModel
import app.util.bundleOf
import app.util.getColorCompat
import com.calberio.design.compose.ui.ComposeFragment
import createbackup.CreateBackupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sav.choice.SavDysvalChoiceFragment
import galmero.SavRequestInvoiceFragment
import app.card.model.Operation

class SavWatchFragment : ComposeFragment(), BottomBarHost {

    private val watchViewModel: SavWatchViewModel by viewModel()
    private val userViewModel: UserViewModel by activityViewModel()
    /**
     * Set from the fragment arguments in onCreate and cleared after the first redirect, so the
     * deep-link navigation happens at most once per fragment instance.
     */
    private var isFromDeepLink: Boolean = false

    /**
     * Does nothing when the fragment has no context. The body reads the profile's current value,
     * so the account reference is null if the profile has not been loaded yet. OK leads to pass
     * selection, and the secondary button starts the forced-flush login path.
     */
    private fun showInfoDialog() {
        context?.let { safeContext ->
            safeContext.showBrandedDialogOrDefault(
                title = getString(R.string.sav_59),
                body = getString(R.string.card_on_second_contact, userViewModel.getProfileFlow().value?.accountReference),
                imageRes = R.drawable.ic_beta_settings_screen,
                primaryActionRes = R.string.btn_ok_24,
                positiveBlock = { showBottomSheet() },
                secondaryActionRes = R.string.sav_60,
                negativeBlock = { observeFlushRequest() },
            )
        }
    }

    /**
     * Collection restarts each time the view reaches STARTED. The flag is reset before navigating,
     * so later profile emissions and restarts do not open the FAQ screen again.
     */
    private fun observeSecondContact() {
        val profileFlow = userViewModel.getProfileFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileFlow.collect {
                    if (isFromDeepLink) {
                        isFromDeepLink = false
                        findNavController().navigateTo(SavRechargeFaqFragment())
                    }
                }
            }
        }
    }

    /**
     * Runs on the main dispatcher because every callback navigates. The view model decides which
     * callback to invoke, including whether select is called at all.
     */
    private fun onPreSelect(item: SavSamsungWatchItem, onSelect: (SavSamsungWatchItem) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            watchViewModel.handleItemClick(
                item = item,
                navigateToLogin = { requestLogin() },
                displayNoNfcError = {
                    findNavController().navigateTo(GenericErrorFragment.newInstance(ErrorScreenArgs(
                        TicketingError("NFC_UNAVAILABLE", "NFC_UNAVAILABLE"), ErrorMode.NORMAL, navMode = NavigationTarget.PARENT)))
                },
                navigateToNfc = { findNavController().navigateTo(NfcUnavailableFragment.create(true)) },
                navigateToInitScreen = { findNavController().navigateTo(InitialisationWatchFragment.newInstance(true)) },
                displayWelsaRenMissingError = {},
                select = onSelect
            )
        }
    }

    /**
     * Used both for user taps and for pending selections restored in onViewCreated, so both paths
     * reach the same destinations. SecondContact opens a dialog instead of navigating, and None
     * does nothing.
     */
    private fun onSelect(item: SavSamsungWatchItem) {
        onPreSelect(item) {
            when (item.category) {
                Token.DysvalChoice -> findNavController().navigateTo(SavDysvalChoiceFragment())
                Token.Invoice -> findNavController().navigateTo(SavRequestInvoiceFragment.newInstance(false, true))
                Token.Refund -> findNavController().navigateTo(RefundFragment())
                Token.Other -> findNavController().navigateTo(SavOtherRequestWarnFragment())
                Token.RechargeFaq -> findNavController().navigateTo(SavRechargeFaqFragment())
                Token.CreateBackup -> findNavController().navigateTo(CreateBackupFragment.newInstance(false))
                Token.SecondContact -> showInfoDialog()
                Token.LorriRen -> findNavController().navigateTo(
                    SavSelectPassFragment.newInstance(
                        getString(R.string.cards_responsible_for_folder),
                        Operation.LorriRen,
                        true
                    )
                )
                Token.Initialisation -> findNavController().navigateTo(InitialisationWatchFragment.newInstance(true))
                Token.None -> Unit
            }
        }
    }

    /**
     * Clears the view model's selection before leaving, so a pending item is not replayed when the
     * screen returns.
     */
    private fun openCompleteProfie() {
        watchViewModel.clearSelection()
        findNavController().navigateTo(CompletePersonalInfoFragment.newInstance(ProfileSection.CONTACT))
    }

    /**
     * forceFlush is passed as the FORCE_FLUSH argument. A normal tap-driven login leaves it false,
     * and only the flush observer sets it to true.
     */
    private fun requestLogin(forceFlush: Boolean = false) {
        findNavController().navigateToClassWithArgs(
            AuthenticationModule.createFragmentInfo(context = requireContext()),
            bundleOf("FORCE_FLUSH" to forceFlush)
        )
    }

    private fun showBottomSheet() {
        val title = getString(R.string.cards_responsible_for_folder)
        findNavController().navigateTo(SavSelectPassFragment.newInstance(title, Operation.SavDeviceRecovery))
    }

    /**
     * Existing observers are removed first, so choosing the dialog's secondary action repeatedly
     * does not stack callbacks that would each trigger a login. The observer is registered before
     * refreshUser so that a flush request emitted by the refresh is received.
     */
    private fun observeFlushRequest() {
        userViewModel.getFlushRequest().removeObservers(viewLifecycleOwner)
        userViewModel.getFlushRequest().observe(viewLifecycleOwner) {
            requestLogin(forceFlush = true)
        }
        userViewModel.refreshUser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFromDeepLink = arguments?.getBoolean("IS_FROM_DEEP_LINK", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters here. Sync is stopped before any pending selection is replayed through
        // onSelect, and the second-contact observer needs the flag already set by onCreate.
        watchViewModel.apply {
            watchViewModel.setRoute(NlRoute.SAV)
            stopSync()
            checkPendingInScope(::onSelect)
            observeSecondContact()
            sdkTagManager.track(ContactUsAltetroRefillEvent.CONTACT_US_WATCH.value) {
                configureSolraren { }
                configureMatomo { }
            }
        }
    }

    /**
     * Both flows are collected only while the lifecycle is at least STARTED. pendingState controls
     * the dialog visibility and watchItemsFlow supplies the menu entries.
     */
    @Composable
    override fun SetContent() {
        val savItems = watchViewModel.pendingState.collectAsStateWithLifecycle()
        val items = watchViewModel.watchItemsFlow.collectAsStateWithLifecycle()
        SavScreen(
            title = R.string.lbl_sav_64,
            titleIconRes = R.drawable.ic_sav,
            menuItems = items.value,
            isDialogShowed = savItems.value,
            onItemClick = { onSelect(it) },
            onMailSupportClick = { openHelp() },
            onProfileButtonClick = ::openCompleteProfie
        )
    }

    /**
     * Forces the bottom bar to show on this screen.
     */
    override fun hasBottomBar() = VisibilityOverride(forceShow = true)

    /**
     * requireContext throws if the fragment is not attached, so the host must only query this
     * while attached.
     */
    override fun hasToolbar() = ToolbarConfig(
        bgColor = requireContext().getColorCompat(R.color.deep_blue),
        title = getString(R.string.sav_toolbar_title),
        elevation = 0f
    )

    /**
     * Builds the contact URL for the AFTERBUYING source and opens it through the view model's link
     * opener.
     */
    private fun openHelp() = watchViewModel.openBrowser.openLink(
        context = requireContext(),
        url = ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.AFTERBUYING)
    )
}
