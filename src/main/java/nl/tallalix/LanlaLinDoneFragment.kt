package nl.tallalix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.alerts3.showBrandedDialogOrDefault
import app.autoclear.newAutoCleared
import app.bottombar.ToolbarConfig
import app.feature.modules.navigateToFragment
import app.bottombar.navigateWithArgs
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.ticket.binding.bindHeaderDelegate
import app.nfc.databinding.LanlaLinDoneFragmentBinding
import app.nfc.ui.BaseNavigationFragment
import app.resources3.R
import app.resources4.R as DesignR
import app.util.bundleOf
import app.util.getDimenPixelOffset
import contract.nl.LanlaLinType
import hint.clipToRoundedOutline
import nl.meldario.NlHomeFragment
import nl.dortazo.OnboardingStep
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking2.TrackingEvent as TrackingLabel

internal class LanlaLinDoneFragment : BaseNavigationFragment() {
    private var binding: LanlaLinDoneFragmentBinding by newAutoCleared()

    private val viewModel: WelsaRenViewModel by viewModel()

    override fun provideTitle(): Int = R.string.contractTitle

    override fun hasToolbar(): ToolbarConfig? {
        return super.hasToolbar()?.apply {
            // Toolbar navigation shows the same confirmation dialog as the back action.
            navigationClickListener = View.OnClickListener {
                onBackPressed()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        context?.run {
            // The dialog text depends on viewModel.isLoading: interrupt-payment wording when true,
            // stop-subscription wording otherwise.
            val title = getString(if (viewModel.isLoading) R.string.interruptPaiementTitle else R.string.stopSubscription)
            val subTitle =
                getString(if (viewModel.isLoading) R.string.interruptOperationSubtitle else R.string.stopLoading)
            showBrandedDialogOrDefault(
                imageRes = DesignR.drawable.alertIcon,
                title = title,
                body = subTitle,
                primaryActionRes = R.string.stay,
                isDismissible = true
            )
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LanlaLinDoneFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the onboarding flow as finished in the view model before the header is bound.
        viewModel.step = OnboardingStep.DONE
        binding.nlHeader.bindHeaderDelegate(viewModel.nlDelegate)

        // Card payment and other modes show different first and third labels.
        if (viewModel.isCardPayment) {
            binding.labelThree.text =
                getString(R.string.subscriptionLoadingPaymentCardSuccessful)
            binding.labelOne.text = getString(R.string.subscriptionNowAvailable)
        } else {
            binding.labelThree.text = getString(R.string.offerWillBeLoaded)
            binding.labelOne.text = getString(R.string.subscriptionSuccessfulPurchase)
        }

        binding.success.clipToRoundedOutline(
            getDimenPixelOffset(R.dimen.roundedCorner)
        )
        binding.error.clipToRoundedOutline(
            getDimenPixelOffset(R.dimen.roundedCorner)
        )

        // Exactly one of the error and success panels is visible, chosen by viewModel.isLoading;
        // the tracking event below follows the same flag.
        binding.error.isVisible = !viewModel.isLoading
        binding.success.isVisible = viewModel.isLoading

        binding.actionButton.setOnClickListener(::onHomeClick)
        binding.buttonFour.setOnClickListener(::onDismissClick)
        binding.buttonThree.setOnClickListener(::onNextClick)
        binding.buttonTwo.setOnClickListener(::onCloseClick)

        if (viewModel.isLoading) {
            viewModel.sdkTagManager.track(TrackingLabel.SUCCES_SOUSCRIPTION_NL.value) {
                batch { }
                matomo { }
                solraren { }
            }
        } else {
            viewModel.sdkTagManager.track(TrackingLabel.FAIL_SOUSCRIPTION_NL.value) {
                batch { }
                matomo { }
                solraren { }
            }
        }
    }

    private fun onDismissClick(view: View) {
        findNavController().navigateBack()
    }

    private fun onHomeClick(view: View) {
        with(findNavController()) {
            // Pops this screen first so it does not stay under the home screen.
            navigateBack()
            navigateTo(NlHomeFragment())
        }
    }

    private fun onNextClick(view: View) {
        // Smartphone subscriptions go back; card subscriptions open the card reader tagged with
        // the subscription-load refill origin.
        when (viewModel.paymentMode) {
            LanlaLinType.SMARTPHONE -> findNavController().navigateBack()
            LanlaLinType.CARD -> findNavController().navigateTo(
                CardReaderFragment.newInstance(
                    action = RefillOrigin.NL_SUBSCRIPTION_LOAD_OPERATION
                )
            )
            else -> Unit
        }
        // Tracked for both payment modes, after navigation has started.
        viewModel.sdkTagManager.track {
            batch(TrackingLabel.CHARGEMENT_FORFAIT_SOUSCRIPTION_NL.value)
        }
    }

    private fun onCloseClick(view: View) {
        findNavController().navigateBack()
    }

    companion object {
        /**
         * The flag is stored in the arguments under the key "loading".
         */
        fun newInstance(loadingSuccessful: Boolean): LanlaLinDoneFragment {
            val fragment = LanlaLinDoneFragment()
            val bundle = bundleOf(
                "loading" to loadingSuccessful
            )
            fragment.arguments = bundle

            return fragment
        }
    }
}
