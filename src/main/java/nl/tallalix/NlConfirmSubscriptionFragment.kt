package nl.tallalix

import analytics.EventTracker
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.alerts3.showBrandedDialogOrDefault
import app.bottombar.ToolbarConfig
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.autoclear.newAutoCleared
import app.nfc.databinding.NlConfirmSubscriptionFragmentBinding
import app.nfc.ui.BaseNavigationFragment
import app.lanlalin.NlLoadSubscriptionFragment
import app.core.result.observeEvent
import app.sav2.ContactUsSource
import app.ticket.binding.ContactUsUrlBuilder
import app.ticket.binding.bindHeaderDelegate
import app.util.applyNavBarPadding
import app.util.formatWithPattern
import app.util.fromHtmlLinkified
import app.util.getDimenPixelOffset
import app.util.setRadioButtonState
import contract.nl.LanlaLinType
import hint.clipToRoundedOutline
import java.util.Date
import app.tracking2.TrackingEvent as NlAnalyticsEvent
import nl.dortazo.LanlaLinDelegate
import nl.dortazo.OnboardingStep
import nl.dortazo.showSaveSubscriptionDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Confirmation screen of the subscription onboarding.
 * Shows the contract, the signature choice, the CGU checkbox
 * and the validation button.
 */
class NlConfirmSubscriptionFragment : BaseNavigationFragment() {

    private var binding by newAutoCleared<NlConfirmSubscriptionFragmentBinding>()
    private val viewModel: NlConfirmSubscriptionViewModel by viewModel()

    override fun provideTitle() = R.string.nlConfirmTitle

    /**
     * The toolbar arrow goes through onBackPressed, so it gets the same save-or-discard dialog as
     * system back.
     */
    override fun hasToolbar(): ToolbarConfig? =
        super.hasToolbar()?.apply {
            navigationClickListener = View.OnClickListener { onBackPressed() }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        return NlConfirmSubscriptionFragmentBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    /**
     * Every back path from the toolbar shows the save-or-discard dialog instead of leaving
     * directly. Both choices run in viewModelScope, so the work is not cancelled when this view is
     * destroyed.
     */
    override fun onBackPressed(): Boolean {
        context?.showSaveSubscriptionDialog(
            { viewModel.saveSubscription(viewModel.viewModelScope) },
            { viewModel.cancelSubscription(viewModel.viewModelScope) }
        )
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The onboarding step is set again each time this view is created.
        viewModel.step = OnboardingStep.CONFIRM

        binding.nlHeader.bindHeaderDelegate(viewModel.delegate)

        binding.rootContainer.applyNavBarPadding()

        // Both cards use the same corner radius.
        val cardRadius = getDimenPixelOffset(R.dimen.idSlot8)
        binding.infoContainer.clipToRoundedOutline(cardRadius)
        binding.contractContainer.clipToRoundedOutline(cardRadius)

        binding.cguText.text = getString(R.string.nlCard6).fromHtmlLinkified()
        binding.firstOptionRadio.text = getString(R.string.nlCard13).fromHtmlLinkified()
        binding.secondOptionRadio.text = getString(R.string.nlCard14).fromHtmlLinkified()

        // Make links clickable in the CGU text
        binding.cguText.movementMethod = LinkMovementMethod.getInstance()

        // Personal data opens browser
        binding.personalDataButton.setOnClickListener { openPersonalData(it) }
        binding.contractDetailsButton.setOnClickListener { openContractDetails(it) }

        // Info button shows an explanatory dialog
        binding.infoButton.setOnClickListener { openInfoDialog(view) }

        binding.submitButton.setOnClickListener { onSubmitClicked(binding, view) }
        binding.cguCheckbox.setOnCheckedChangeListener { _, _ -> updateSubmitEnabled() }
        binding.optionsRadioGroup.setOnCheckedChangeListener { _, checkedId -> onRadioSelected(checkedId) }

        // This button pops the back stack directly, without the save-or-discard dialog.
        binding.backButton.setOnClickListener { onNavigateBackClicked(it) }

        // Make the CGU container clickable to toggle the checkbox
        binding.cguA11yContainer.setOnClickListener { onCguContainerClicked(binding, it) }

        // Accessibility: labels of the CGU container and of the radio options
        binding.cguA11yContainer.setRadioButtonState(
            label = listOf(R.string.nlConfirmA11yPrefix, R.string.nlCard5)
                .joinToString { resolveRadioLabel(it) },
            radioIsChecked = binding.cguCheckbox.isChecked,
            hasRadioButton = true
        )
        binding.signatureModeTitle.contentDescription =
            listOf(R.string.nlConfirmA11yPrefix, R.string.nlCard4)
                .joinToString { resolveRadioDescription(it) }
        binding.firstOptionRadio.contentDescription =
            listOf(R.string.nlConfirmA11yPrefix, R.string.nlCard4, R.string.nlCard13)
                .joinToString { resolveSubtitle(it) }
        binding.secondOptionRadio.contentDescription =
            listOf(R.string.nlConfirmA11yPrefix, R.string.nlCard4, R.string.nlCard14)
                .joinToString { resolveDescription(it) }

        observeViewModel(viewModel)
    }

    private fun onNavigateBackClicked(view: View) {
        findNavController().navigateBack()
    }

    private fun onCguContainerClicked(binding: NlConfirmSubscriptionFragmentBinding, view: View) {
        binding.cguCheckbox.isChecked = !binding.cguCheckbox.isChecked
        updateSubmitEnabled()
    }

    private fun resolveRadioLabel(resId: Int): CharSequence {
        return getString(resId)
    }

    private fun resolveRadioDescription(resId: Int): CharSequence {
        return getString(resId)
    }

    private fun resolveSubtitle(resId: Int): CharSequence {
        return getString(resId)
    }

    private fun resolveDescription(resId: Int): CharSequence {
        return getString(resId)
    }

    private fun observeViewModel(vm: NlConfirmSubscriptionViewModel) {
        vm.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        vm.error.observe(viewLifecycleOwner) { onLoadError(it) }
        vm.date.observe(viewLifecycleOwner) { showDate(it) }
        vm.result.observeEvent(viewLifecycleOwner) { onContractEventBatch(it) }
        // The view model is passed as its LanlaLinDelegate. Its loading feed and isLoading
        // both drive showLoading, so whichever emits last decides what is visible.
        observeContractEvents(vm)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        showLoading(isLoading)
    }

    private fun onLoadError(throwable: Throwable) {
        // The throwable is not shown. Every load failure gives the same short toast.
        Toast.makeText(requireContext(), getString(R.string.nlErrorLoadContract), Toast.LENGTH_SHORT).show()
    }

    private fun showDate(date: Date?) {
        // A null date clears the text. Otherwise it shows as two-digit day, two-digit month and
        // four-digit year, separated by slashes.
        binding.dateText.text = date?.formatWithPattern("dd/MM/yyyy")
    }

    /**
     * The loading event is tracked before navigating. The next screen depends on the subscription
     * type: a smartphone goes to the load screen marked as coming from the subscription, and a
     * card goes to the card reader with the subscription-load origin.
     */
    private fun onContractEventBatch(batch: Unit) {
        viewModel.sdkTagManager.track { trackLoadingStarted(this) }

        val contractType = viewModel.paymentMode
        when (contractType) {
            LanlaLinType.SMARTPHONE -> {
                findNavController().navigateTo(
                    NlLoadSubscriptionFragment.newInstance(fromSubscription = true)
                )
            }

            LanlaLinType.CARD -> {
                findNavController().navigateTo(
                    CardReaderFragment.newInstance(
                        action = RefillOrigin.NL_SUBSCRIPTION_LOAD_OPERATION
                    )
                )
            }
        }
    }

    private fun trackLoadingStarted(tracker: EventTracker) {
        tracker.trackBatchEvent(NlAnalyticsEvent.CHARGEMENT_FORFAIT_SOUSCRIPTION_NL.value)
    }

    private fun showLoading(loading: Boolean) {
        // The contract card and the progress views are mutually exclusive.
        binding.contractContainer.isVisible = loading.not()
        binding.nlRecapProgress.isVisible = loading
        binding.loadingText.isVisible = loading
    }

    /**
     * Submit stays disabled until a signature option is chosen and the CGU box is ticked. Both the
     * radio group and the checkbox listeners call this.
     */
    private fun updateSubmitEnabled() {
        binding.submitButton.isEnabled = binding.optionsRadioGroup.checkedRadioButtonId != View.NO_ID
                && binding.cguCheckbox.isChecked
    }

    private fun onRadioSelected(checkedId: Int) {
        when (checkedId) {
            binding.firstOptionRadio.id -> updateSubmitEnabled()
            binding.secondOptionRadio.id -> updateSubmitEnabled()
        }
    }

    private fun openPersonalData(view: View) {
        val url = ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.ACCOUNT_PERSONAL_DATA)
        viewModel.openBrowser.openLink(requireContext(), url)
    }

    private fun openContractDetails(view: View) {
        val activity = requireActivity()
        viewModel.seeContract(activity)
    }

    private fun openInfoDialog(view: View) {
        view.context.showBrandedDialogOrDefault(
            imageRes = R.drawable.nlElementAlerte,
            title = getString(R.string.nlCard9),
            body = getString(R.string.nlCard8),
            primaryActionRes = R.string.nlCard27
        )
    }

    private fun onSubmitClicked(binding: NlConfirmSubscriptionFragmentBinding, view: View) {
        // Only the second option selects the alternate signature mode
        val checkedId = binding.optionsRadioGroup.checkedRadioButtonId
        // Only the second option gives true. No selection maps to false, although submit is
        // disabled in that case.
        val isResume = when {
            checkedId == binding.firstOptionRadio.id -> false
            checkedId == binding.secondOptionRadio.id -> true
            else -> false
        }

        viewModel.signContract(isResume, view.context)
        viewModel.sdkTagManager.track(NlAnalyticsEvent.SIGNATURE_SOUSCRIPTION_NL.value) { trackSignature(this) }
    }

    private fun trackSignature(tracker: EventTracker) {
        tracker.trackBatchDefault { }
        tracker.configureMatomo { }
    }

    private fun observeContractEvents(delegate: LanlaLinDelegate) {
        delegate.loading.observe(viewLifecycleOwner) { onLoadingChangedListener(it) }
        delegate.saveResult.observeEvent(viewLifecycleOwner) { showContractResult(it) }
        delegate.cancelResult.observeEvent(viewLifecycleOwner) { showSignatureResult(it) }
    }

    private fun onLoadingChangedListener(loading: Boolean) {
        showLoading(loading)
    }

    private fun showContractResult(result: Boolean) {
        // The context is read before popBackStack, so the toast still has one after the screen is
        // popped. A null context means the fragment is already detached, and the result is
        // dropped.
        val context = context ?: return
        // The screen is popped only on success. On failure the user stays here with an error
        // toast.
        val message = if (result) {
            findNavController().navigateBack()
            R.string.nlSignedMode
        } else {
            R.string.nlErrorSaveContract
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    private fun showSignatureResult(result: Boolean) {
        val context = context ?: return
        val message = if (result) {
            findNavController().navigateBack()
            R.string.nlSignedCard
        } else {
            R.string.nlErrorSendQrByMail
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
