/*
 * Shows a two-option radio form for a retention duration, preselects the current choice from the
 * view model and sends the user's choice when the confirm button is pressed. onCreateView inflates
 * the binding, and onViewCreated rounds the content corners, sets HTML labels, subscribes to view
 * model LiveData, wires both buttons and tracks the screen. Loading toggles the spinner against
 * the content, the retention option checks a radio, and an update failure disables confirm with a
 * toast. Changing the selection clears that failure again.
 */
package ticketing.nl.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.nfc.ui.BaseNavigationFragment
import app.resources.R
import app.ticket.binding.ContactUsUrlBuilder
import app.sav2.ContactUsSource
import app.ui.binding5.RadioFormBinding
import hint.clipToRoundedOutline
import app.util.bundleOf
import app.util.fromHtml
import app.util.getDimenPixelOffset
import contract.nl.ConsentDuration as ContractType
import org.koin.androidx.viewmodel.ext.android.viewModel
import analytics.EventTracker
import app.tracking2.AnalyticsEvent as ConsentEvent

class WelsaRenFragment : BaseNavigationFragment() {

    companion object {
        /**
         * The contract id is stored in the arguments bundle under the key "contractId".
         */
        fun newInstance(contractId: String) = WelsaRenFragment().apply {
            arguments = bundleOf(
                "contractId" to contractId
            )
        }
    }

    override fun provideTitle() = R.string.nl_ralnodor_title

    private val viewModel: NlDataRetentionViewModel by viewModel()
    /**
     * Assigned in onCreateView, so any access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RadioFormBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // The fragment manager attaches the returned root itself, so the binding is not attached
        // to the container here.
        binding = RadioFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.contentLayout) {
            clipToRoundedOutline(getDimenPixelOffset(R.dimen.container_corner_radius))
        }

        // The string resources hold markup, which fromHtml turns into styled text for the radio
        // labels.
        binding.radioOne.text = getString(R.string.nl_ralnodor_type_text_1).fromHtml()
        binding.radioTwo.text = getString(R.string.nl_ralnodor_type_text_2).fromHtml()

        observeViewModel(viewModel)

        binding.secondButton.setOnClickListener {
            openPersonalData(it)
        }

        binding.firstButton.setOnClickListener {
            onConfirmClick(it)
        }

        // Inside the lambda, this is handed on as the EventTracker that receives the screen and
        // batch events.
        viewModel.sdkTagManager.track {
            trackNlConsent(this)
        }
    }

    private fun trackNlConsent(eventTracker: EventTracker) {
        val nlConsent = ConsentEvent.NL_CONSENT
        eventTracker.trackScreen(nlConsent.value)
        eventTracker.trackBatchEvent(nlConsent.value)
    }

    private fun updateLoadingState(isLoading: Boolean) {
        with(binding) {
            spinner.isVisible = isLoading
            // The content is hidden with INVISIBLE rather than GONE, so it keeps its space and the
            // layout does not jump when loading ends.
            contentLayout.isInvisible = isLoading
        }
    }

    private fun bindContractType(viewModel: NlDataRetentionViewModel, contractType: ContractType?) {
        contractType?.let {
            when (contractType) {
                // LONG maps to radioTwo and SHORT to radioOne, which matches onConfirmClick
                // sending true exactly when radioTwo is checked. A null type leaves both radios as
                // they are.
                ContractType.LONG -> binding.radioTwo.isChecked = true
                ContractType.SHORT -> binding.radioOne.isChecked = true
            }
        }

        // On the first emission the listener is attached after the preselection, so that check
        // does not clear the failure state. Each emission replaces the listener.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            onContractTypeChanged(viewModel, checkedId)
        }
    }

    private fun onContractTypeChanged(viewModel: NlDataRetentionViewModel, checkedId: Int) {
        // Any change of selection, whatever the id, resets the failure flag, which re-enables
        // confirm through the updateFailed observer.
        viewModel.clearUpdateFailed()
    }

    private fun updateConfirmEnabled(enabled: Boolean) {
        binding.firstButton.isEnabled = enabled
        // The toast appears only when disabling, so it shows once for every failure emission.
        if (!enabled) Toast.makeText(context, R.string.nl_ralnodor_technical_issue, Toast.LENGTH_SHORT)
            .show()
    }

    fun openPersonalData(view: View) {
        viewModel.openBrowser.openLink(this.requireContext(),
            ContactUsUrlBuilder.buildUrl(this.requireContext(), ContactUsSource.ACCOUNT_PERSONAL_DATA))
    }

    private fun onConfirmClick(view: View) {
        // True means the long option (radioTwo) is selected and false means the short one.
        viewModel.updateRetention(binding.radioTwo.isChecked)
    }

    private fun observeViewModel(viewModel: NlDataRetentionViewModel) {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // never touch a stale binding.
        viewModel.isLoading.observe(viewLifecycleOwner, ::updateLoadingState)
        viewModel.retentionOption.observe(viewLifecycleOwner) {
            bindContractType(viewModel, it)
        }
        viewModel.updateFailed.observe(viewLifecycleOwner) {
            // The value is inverted, so a failure of true disables confirm and false enables it.
            updateConfirmEnabled(!it)
        }
    }
}
