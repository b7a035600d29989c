package nfc.sav.watch

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.BottomBarHost
import app.bottombar.ToolbarConfig
import app.bottombar.VisibilityOverride
import app.feature.modules.AuthenticationModule
import nfc.ticketing.errors.ErrorMode
import app.nfc.navigation.ContactSource
import app.nfc.navigation.ErrorDisplayTarget
import app.personalspace.menu.CompletePersonalInfoFragment
import app.personalspace.menu.ProfileSection
import app.refund.ui.RefundFragment
import app.sav.other.SavOtherRequestWarnFragment
import sav.selectpass.SavSelectPassFragment
import app.sav.support.getContactUsUrl
import app.sav.support.showError
import app.sav.ui.SavRechargeFaqFragment
import app.sav2.SavContactType
import app.sav2.SavItem
import app.sav2.SavSamsungWatchItem
import app.elneza.SavScreen
import app.settings.AppSettingsFragment
import app.startup.InitialisationWatchFragment
import app.ticketing.error.TicketingError
import app.tracking.TrackedScreen
import user.UserViewModel
import app.util.bundleOf
import app.util.getColorCompat
import card.selection.CardSelectionFragment
import com.calberio.design.compose.ui.ComposeFragment
import createbackup.CreateBackupFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sav.choice.SavDysvalChoiceFragment
import galmero.SavRequestInvoiceFragment
import sav.reason.PassSelectionReason

class SavWatchFragment : ComposeFragment(), BottomBarHost {

    private val watchViewModel: SavWatchViewModel by viewModel()
    private val userViewModel: UserViewModel by activityViewModel()
    private var isFromDeepLink: Boolean = false

    /**
     * OK opens pass selection for a second contact. The other button refreshes the user and waits
     * for a flush request.
     */
    private fun showInfoDialog() {
        context?.let { safeContext ->
            safeContext.showBrandedDialogOrDefault(
                title = getString(R.string.sav_59),
                message = getString(R.string.card_on_second_contact, userViewModel.getProfileFlow().value?.accountReference),
                icon = R.drawable.ic_beta_settings_screen,
                positiveText = R.string.btn_ok_24,
                positiveAction = { showBottomSheet() },
                negativeText = R.string.sav_60,
                negativeAction = { observeFlushRequest() },
            )
        }
    }

    private fun observeSecondContact() {
        val profileFlow = userViewModel.getProfileFlow()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED, so navigation is never attempted while the view is
            // stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                profileFlow.collect {
                    // The flag is cleared before navigating, so the redirect runs once per
                    // fragment instance. Later profile emissions, and the restart of collection
                    // each time the view returns to STARTED, do not navigate again.
                    if (isFromDeepLink) {
                        isFromDeepLink = false
                        findNavController().navigate(SavRechargeFaqFragment())
                    }
                }
            }
        }
    }

    private fun onPreSelect(item: SavSamsungWatchItem, onSelect: (SavSamsungWatchItem) -> Unit) {
        // Runs on the main dispatcher because the callbacks passed in navigate and show errors.
        watchViewModel.viewModelScope.launch(Dispatchers.Main) {
            watchViewModel.handleItemClick(
                item = item,
                requestLogin = ::requestLogin,
                onNfcUnavailable = {
                    showError(
                        TicketingError("NFC_UNAVAILABLE", "NFC_UNAVAILABLE"),
                        ErrorMode.NORMAL,
                        ErrorDisplayTarget.PARENT
                    )
                },
                navigateToCardSelection = { findNavController().navigate(CardSelectionFragment.newInstance(true)) },
                navigateToAppSettings = { findNavController().navigate(AppSettingsFragment.newInstance(true)) },
                clearFlags = {},
                onSelect = onSelect
            )
        }
    }

    private fun onSelect(item: SavSamsungWatchItem) {
        // The navigation below runs only if handleItemClick invokes this callback. Otherwise it
        // may ask for login, report NFC as unavailable, or open card selection or app settings
        // instead.
        onPreSelect(item) {
            when (item.category) {
                SavItem.DysvalChoice -> findNavController().navigate(SavDysvalChoiceFragment())
                SavItem.RequestInvoice -> findNavController().navigate(SavRequestInvoiceFragment.newInstance(false, true))
                SavItem.Refund -> findNavController().navigate(RefundFragment.newInstance(true))
                SavItem.OtherRequest -> findNavController().navigate(SavOtherRequestWarnFragment())
                SavItem.RechargeFaq -> findNavController().navigate(SavRechargeFaqFragment())
                SavItem.CreateBackup -> findNavController().navigate(CreateBackupFragment.newInstance(false, isFromSav = true))
                // This opens a dialog instead of navigating. The next screen depends on which
                // button is pressed.
                SavItem.SecondContact -> showInfoDialog()
                SavItem.LorriRen -> findNavController().navigate(
                    SavSelectPassFragment.newInstance(
                        getString(R.string.cards_responsible_for_folder),
                        PassSelectionReason.LorriRen,
                        true
                    )
                )
                SavItem.Initialisation -> findNavController().navigate(InitialisationWatchFragment.newInstance(true))
                // Selecting None does nothing.
                SavItem.None -> Unit
            }
        }
    }

    private fun openCompleteProfie() {
        watchViewModel.clearSelection()
        findNavController().navigate(CompletePersonalInfoFragment.newInstance(ProfileSection.CONTACT))
    }

    /**
     * Only the flush-request path passes true. The value reaches the authentication screen as the
     * "FORCE_FLUSH" argument.
     */
    private fun requestLogin(forceFlush: Boolean = false) {
        findNavController().navigate(
            AuthenticationModule.createFragmentInfo(context = requireContext()),
            bundleOf("FORCE_FLUSH" to forceFlush)
        )
    }

    private fun showBottomSheet() {
        val title = getString(R.string.cards_responsible_for_folder)
        findNavController().navigate(SavSelectPassFragment.newInstance(title, PassSelectionReason.SecondContact))
    }

    /**
     * The observer is registered before refreshUser, so a flush request produced by that refresh
     * reaches it. Each emission navigates to login with a forced flush.
     */
    private fun observeFlushRequest() {
        userViewModel.getFlushRequest().observe(viewLifecycleOwner) {
            requestLogin(forceFlush = true)
        }
        userViewModel.refreshUser()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate rather than onViewCreated, so coming back to this fragment with a new
        // view does not set the flag again. A missing argument counts as false.
        isFromDeepLink = arguments?.getBoolean("IS_FROM_DEEP_LINK", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        watchViewModel.apply {
            watchViewModel.setNavigationCategory(ContactSource.SAV)
            stopSync()
            // Registers onSelect as the handler for item selection, in addition to the
            // onSelectItem lambda in SetContent.
            setOnItemSelected(::onSelect)
            observeSecondContact()
            getTracker().track(TrackedScreen.CONTACT_US_WATCH.value) {
                solraren { }
                matomo { }
            }
        }
    }

    @Composable
    override fun SetContent() {
        // savItems holds the pending flag and items holds the list shown. They are passed to
        // isPending and savItems respectively.
        val savItems = watchViewModel.getPendingState().collectAsStateWithLifecycle()
        val items = watchViewModel.getWatchItemsFlow().collectAsStateWithLifecycle()
        SavScreen(
            title = R.string.lbl_sav_64,
            headerImageRes = R.drawable.ic_sav,
            savItems = items.value,
            isPending = savItems.value,
            onSelectItem = { onSelect(it) },
            onHelpClick = { openHelp() },
            openCompleteProfile = ::openCompleteProfie
        )
    }

    override fun hasBottomBar() = VisibilityOverride(isVisible = true)

    override fun hasToolbar() = ToolbarConfig(
        backgroundColor = getColorCompat(R.color.deep_blue),
        titleText = getString(R.string.sav_toolbar_title),
        elevation = 0f
    )

    private fun openHelp() = watchViewModel.openBrowser.openLink(
        context = requireContext(),
        uri = requireContext().getContactUsUrl(SavContactType.AFTERBUYING)
    )
}
