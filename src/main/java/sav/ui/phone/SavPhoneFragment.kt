package sav.ui.phone

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogType
import createbackup.CreateBackupFragment
import billetique.R
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.models.sav.SavCategory
import com.`is`.android.billetique.nfc.models.sav.SavFaqType
import app.sav2.SavPhoneItem
import com.`is`.android.billetique.nfc.ticketing.nl.sav.infosedit.NlSavInfosEditFragment
import com.`is`.android.billetique.nfc.ticketing.nl.subscription.garvodor.MelleRoFragment
import completeprofile.CompleteProfileFragment
import dialog.showDialog
import extensions.bundleOf
import extensions.getColorFromAttr
import fileinfo.SavFileInfoFragment
import flush.FlushScreens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loading.SavScreenLoading
import message.DisplayScope
import message.MessageStyle
import message.SnackMessage
import app.bottombar.ToolbarConfig
import app.status2.NetworkStatusFragment
import nfcreader.NfcReaderFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sav.other.SavOtherRequestFragment
import app.sav.other.SavOtherRequestWarnFragment
import profile.ProfileFragment
import profile.ProfileSection
import app.altetro.refill.AltetroRefillFragment
import app.refund.ui.RefundFragment
import elneza.ElneZaFragment
import scope.ScopeContext
import screen.SavScreen
import app.card.model.Operation
import sav.selectpass.SavSelectPassFragment
import state.UiState
import subscription.FindSubscriptionFragment
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.toDp
import app.tracking2.TrackingScreen
import user.SavViewModel
import utils.faqUrl
import utils.showSnackMessage
import app.support.WelcomeFragment
import core.R as CoreR
import design.R as DesignR
import illustration.R as IllustrationR

/**
 * Contact-by-phone support screen; every selected item passes through preSelect before its
 * category decides where to navigate.
 */
class SavPhoneFragment : ComposeFragment() {

    private val viewModel: SavPhoneViewModel by viewModel()

    private val userViewModel: SavViewModel by activityViewModel()

    @Composable
    override fun SetContent() {
        val currentUiState by viewModel.uiState.collectAsStateWithLifecycle()
        // While loading, only the placeholder is drawn, and the item and profile flows are not
        // collected yet.
        if (currentUiState == UiState.Loading) {
            SavScreenLoading(Modifier.padding(Spacing.large.toDp()))
        } else {
            val showCompleteProfile by viewModel.showCompleteProfile.collectAsStateWithLifecycle()
            val items by viewModel.itemsFlow.collectAsStateWithLifecycle()
            SavScreen(
                R.string.sav_phone_title,
                R.drawable.sav_phone_header,
                items,
                showCompleteProfile,
                onSelect = { onSelect(it) },
                onFaq = ::navigateToFaq,
                onCompleteProfile = ::openCompleteProfie,
            )
        }
    }

    override fun hasToolbar() = ToolbarConfig(
        title = getString(R.string.sav_phone_toolbar_title),
        color = requireContext().getColorFromAttr(DesignR.attr.colorToolbar),
        elevation = 0f,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init must precede loadData so the data is loaded for the SAV scope.
        viewModel.init(ScopeContext.SAV)
        viewModel.loadData()
        // The view model can also call onSelect itself, so those selections get the same
        // pre-checks and routing as taps.
        viewModel.addListener(::onSelect)
        // The blocks are empty, so both trackers only record the screen name.
        viewModel.tracker.track(TrackingScreen.CONTACT_US_PHONE.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    private fun navigateToFaq() {
        viewModel.browserLauncher.open(requireContext(), requireContext().faqUrl(SavFaqType.ALTETRO_WITH_TEL))
    }

    private fun openCompleteProfie() {
        // The view model is told about the click before navigating away.
        viewModel.onCompleteProfileClicked()
        findNavController().navigateTo(ProfileFragment.newInstance(ProfileSection.CONTACT))
    }

    /**
     * Navigation only happens if preSelect calls onSuccess; every other callback handles a reason
     * the item cannot open yet.
     */
    fun onPreSelect(item: SavPhoneItem, onSuccess: (SavPhoneItem) -> Unit) {
        // Runs on Main because each callback touches the nav controller or shows UI.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // The callbacks are positional, so their order must match preSelect's parameters; the
            // fourth one deliberately does nothing.
            viewModel.preSelect(
                item,
                { showFlushDialog(true) },
                {
                    showSnackMessage(
                        SnackMessage("NFC_UNAVAILABLE", "NFC_UNAVAILABLE"),
                        MessageStyle.NORMAL,
                        DisplayScope.PARENT,
                    )
                },
                { findNavController().navigateTo(NfcReaderFragment.newInstance(true)) },
                { },
                { showMissingInfosDialog() },
                onSuccess,
            )
        }
    }

    private fun onSelect(item: SavPhoneItem) {
        // This block runs only once preSelect reports success for the item.
        onPreSelect(item) {
            when (item.category) {
                SavCategory.Info ->
                    findNavController().navigateTo(ElneZaFragment())

                SavCategory.CompleteProfile ->
                    findNavController().navigateTo(CompleteProfileFragment())

                SavCategory.Subscription ->
                    findNavController().navigateTo(FindSubscriptionFragment.newInstance(false))

                SavCategory.AltetroRefill -> {
                    // The view model is notified before the refill screen opens.
                    viewModel.onOtherAction()
                    findNavController().navigateTo(AltetroRefillFragment())
                }

                SavCategory.Welcome ->
                    findNavController().navigateTo(WelcomeFragment())

                SavCategory.NetworkStatus ->
                    findNavController().navigateTo(NetworkStatusFragment())

                SavCategory.AccountConfirmation ->
                    showAccountDialog()

                SavCategory.FileInfo ->
                    findNavController().navigateTo(SavFileInfoFragment())

                SavCategory.Backup ->
                    findNavController().navigateTo(CreateBackupFragment.create())

                SavCategory.BackUpRecovery ->
                    findNavController().navigateWithResult(
                        SavSelectPassFragment.newInstance(
                            getString(R.string.sav_select_pass_title),
                            Operation.BackUpRecovery
                        )
                    )

                SavCategory.Refund ->
                    findNavController().navigateTo(RefundFragment())

                SavCategory.OtherRequest ->
                    findNavController().navigateTo(SavOtherRequestFragment.newInstance(false))

                // None has no destination, so selecting it does nothing.
                SavCategory.None -> Unit

                SavCategory.InfosEdit ->
                    findNavController().navigateTo(NlSavInfosEditFragment())

                SavCategory.OtherRequestWarn ->
                    findNavController().navigateTo(SavOtherRequestWarnFragment.newInstance(fromSav = true))
            }
        }
    }

    fun showAccountDialog() {
        // If the fragment is no longer attached, the dialog is not shown and nothing else happens.
        val context = context ?: return
        context.showDialog(
            iconRes = IllustrationR.drawable.illustration_account,
            title = getString(CoreR.string.account_dialog_title),
            message = getString(R.string.sav_account_dialog_message, userViewModel.user.value?.firstName),
            positiveTextRes = R.string.sav_account_dialog_positive,
            negativeTextRes = R.string.sav_account_dialog_negative,
            onPositiveClick = { navigateToSelectPass() },
            onNegativeClick = { refreshUserAndFlush() },
        )
    }

    /**
     * The dialog result comes back through the nav result API under the request key set below.
     */
    private fun showMissingInfosDialog() {
        findNavController().navigateWithResult(
            ActionDialogFragment.newInstance(
                ActionDialogType.CUSTOM,
                R.string.sav_missing_infos_title,
                R.string.sav_missing_infos_message,
                R.drawable.ic_missing_infos,
                140,
                DesignR.color.dialog_accent,
                R.string.sav_missing_infos_action,
            )
        ) {
            requestKey("custom_action_request")
            onResult {
                // The primary action opens the info form, the secondary action closes the dialog,
                // and any other result is ignored.
                if (it.getBoolean("custom_primary_action")) {
                    findNavController().navigateTo(MelleRoFragment())
                } else if (it.getBoolean("custom_secondary_action")) {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * forceFlush is passed to the flush screen under the "FORCE_FLUSH" key.
     */
    private fun showFlushDialog(forceFlush: Boolean) {
        findNavController().navigateTo(
            FlushScreens.flush(requireContext()),
            bundleOf("FORCE_FLUSH" to forceFlush)
        )
    }

    fun navigateToSelectPass() {
        findNavController().navigateWithResult(
            SavSelectPassFragment.newInstance(
                getString(R.string.sav_select_pass_title),
                Operation.CardAttachment
            )
        )
    }

    fun refreshUserAndFlush() {
        // The observer is registered before the refresh starts so the event it produces is seen;
        // it is tied to the view lifecycle and goes away with the view.
        userViewModel.userEvents.observe(viewLifecycleOwner) { showFlushDialog(true) }
        userViewModel.refreshUser()
    }
}
