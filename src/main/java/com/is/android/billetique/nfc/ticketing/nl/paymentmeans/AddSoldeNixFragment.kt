/*
 * Collects an account holder name and an IBAN, shows the view model's validation results on the
 * form, and opens the SEPA signing web view once a signed payment is published. The flow argument,
 * CONTRACT or SUBSCRIPTION, picks the toolbar title, whether the onboarding header or the cancel
 * button is shown, and the title passed to the signing screen. Input reaches the view model two
 * ways: each masked IBAN change sends the extracted value to setIban, and submit sends both field
 * texts to signPayment. Four view model streams then drive the loader, field errors, the failure
 * toast and navigation.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.autoclear.newAutoCleared
import app.bottombar.ToolbarConfig
import app.core.result.observeEvent
import app.nfc.ui.BaseNavigationFragment
import app.payment.SepaSignData
import app.resources3.DimenIds
import app.resources3.StringIds
import app.util.bundleOf
import app.util.getDimenPixelOffset
import com.`is`.android.billetique.nfc.databinding.NlAddPaymentFragmentBinding
import com.redmadrobot.inputmask.MaskedTextChangedListener
import app.ticket.binding.bindHeaderDelegate
import hint.clipToRoundedOutline
import nl.dortazo.OnboardingStep
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking2.TrackingScreen as AnalyticsScreen

class AddSoldeNixFragment : BaseNavigationFragment() {

    companion object {
        /**
         * The flow is stored by its enum name and read back by the lazy flow property below.
         */
        fun newInstance(flow: AddSoldeNixFlow) =
            AddSoldeNixFragment().apply {
                arguments = bundleOf("AddSoldeNixFlow" to flow.name)
            }
    }

    /**
     * onCreateView assigns the binding, so it may only be read after that call.
     */
    private val bindingDelegate = newAutoCleared<NlAddPaymentFragmentBinding>()
    private var binding by bindingDelegate

    private val viewModel: OldAddPaymentViewModel by viewModel()
    /**
     * A missing argument falls back to CONTRACT, while an unknown name makes valueOf throw.
     */
    private val flow: AddSoldeNixFlow by lazy { AddSoldeNixFlow.valueOf(requireArguments().getString("AddSoldeNixFlow", "CONTRACT")) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = NlAddPaymentFragmentBinding.inflate(inflater, container, false).run {
        binding = this
        root
    }

    /**
     * If super returns null there is no toolbar and no title is set; otherwise the title follows
     * the flow and the subtitle is shared by both flows.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.also {
            when (flow) {
                AddSoldeNixFlow.CONTRACT ->
                    it.title = getString(StringIds.add_payment_mean_contract_title)

                AddSoldeNixFlow.SUBSCRIPTION ->
                    it.title = getString(StringIds.add_payment_mean_subscription_title)
            }

            it.subTitle = getString(StringIds.add_payment_mean_subtitle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (flow) {
            AddSoldeNixFlow.CONTRACT -> {
                binding.nlHeader.root.visibility = View.GONE
                binding.cancelButton.visibility = View.VISIBLE
            }

            AddSoldeNixFlow.SUBSCRIPTION -> {
                binding.nlHeader.root.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.GONE

                // The step is set before the header is bound to the view model's delegate.
                viewModel.step = OnboardingStep.ADD_PAYMENT
                binding.nlHeader.bindHeaderDelegate(viewModel.delegate)
            }
        }

        binding.infoContainer.clipToRoundedOutline(getDimenPixelOffset(DimenIds.idSlot8))

        // The mask expects two letters, two digits, then groups of four and a final group.
        // extractedValue is the entered characters without the mask's spaces, sent on every
        // change, and typing also clears any IBAN error.
        MaskedTextChangedListener.installOn(
            binding.ibanEdit,
            "[AA][00] [____] [_000] [____] [____] [____] [____] [_00]",
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String
                ) {
                    binding.ibanInputLayout.isErrorEnabled = false
                    viewModel.setIban(extractedValue)
                }
            })

        binding.submitButton.setOnClickListener(::onSubmitClicked)

        // Any edit clears the name error that a NAME_BLANK result set.
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.nameInputLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.ibanEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.ibanInputLayout.isErrorEnabled = false
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.cancelButton.setOnClickListener(::onCancelClicked)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        observeViewModel(viewModel)

        // Analytics Screen
        viewModel.sdkTagManager.track(AnalyticsScreen.NL_ADD_PAYMENT_MEAN.value) {
            configureMatomo { }
            configureSolraren { }
        }
    }

    private fun observeViewModel(viewModel: OldAddPaymentViewModel) {
        // A true value is handled as loading: it shows the loader and hides the form.
        viewModel.signEnabled.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.errors.observeEvent(viewLifecycleOwner, ::showIbanError)
        viewModel.signError.observeEvent(viewLifecycleOwner) { showToast() }
        viewModel.signedPayment.observeEvent(viewLifecycleOwner, ::navigateToSignSepa)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        binding.loader.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.infoContainer.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    /**
     * NAME_BLANK marks the name field. Every other error marks the IBAN field, each with its own
     * message.
     */
    private fun showIbanError(ibanError: IbanError) {
        when (ibanError) {
            IbanError.NAME_BLANK -> {
                binding.nameInputLayout.isErrorEnabled = true
                //AccountHolder Blank error
                binding.nameInputLayout.error = getString(StringIds.account_holder_blank_error)
            }

            IbanError.IBAN_BLANK -> {
                binding.ibanInputLayout.isErrorEnabled = true
                //Iban blank error
                binding.ibanInputLayout.error = getString(StringIds.iban_blank_error)
            }

            IbanError.IBAN_NOT_SEPA -> {
                binding.ibanInputLayout.isErrorEnabled = true
                //Invalid sepa iban
                binding.ibanInputLayout.error = getString(StringIds.iban_not_sepa_error)
            }

            IbanError.IBAN_INVALID -> {
                binding.ibanInputLayout.isErrorEnabled = true
                //Invalid iban
                binding.ibanInputLayout.error = getString(StringIds.iban_invalid_error)
            }
        }
    }

    private fun showToast() {
        // If the fragment has no context, the toast is skipped.
        context?.let { Toast.makeText(it, common.R.string.error_add_payment_mean, Toast.LENGTH_SHORT).show() }
    }

    private fun navigateToSignSepa(signSepaData: SepaSignData) {
        val navigationController = findNavController()

        // This uses the same flow-to-title mapping as hasToolbar, so the signing screen keeps the
        // title.
        val titleRes = when (flow) {
            AddSoldeNixFlow.CONTRACT -> StringIds.add_payment_mean_contract_title
            AddSoldeNixFlow.SUBSCRIPTION -> StringIds.add_payment_mean_subscription_title
        }

        navigationController.navigateTo(
            SignSepaWebviewFragment.newInstance(signSepaData, titleRes),
        )
    }

    private fun onSubmitClicked(view: View) {
        // The IBAN is read as displayed, so it includes the mask's spaces, unlike the value passed
        // to setIban.
        viewModel.signPayment(binding.nameEdit.text.toString(), binding.ibanEdit.text.toString())
    }

    private fun onCancelClicked(view: View) {
        // The cancel button is only visible in the CONTRACT flow.
        findNavController().navigateBack()
    }
}
