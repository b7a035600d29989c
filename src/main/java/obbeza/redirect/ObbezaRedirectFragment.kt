/*
 * Shows a redirect screen before the Obbeza web view opens, in either a pass variant or an email
 * variant chosen by the IS_PASS argument. The view model's loading LiveData switches between a
 * card-reading view and the redirect card. Each url event updates the subtitle and wires the
 * accept button to open the web view with that URL. Observers are attached in onViewCreated before
 * initUrl is called, so the values that initUrl triggers reach the bindings. Errors replace this
 * screen with the generic error fragment.
 */
package obbeza.redirect

import analytics.EventTracker
import analytics.FeedbackTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.autoclear.newAutoCleared
import app.core.result.observeEvent
import errornavigation.NavigationTarget
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.replace
import app.ticketing.error.TicketingError
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.bundleOf
import app.util.getDimenPixelOffset
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.ObbezaRedirectFragmentBinding
import com.`is`.android.billetique.nfc.ticketing.obbeza.webviews.ObbezaWebViewFragment
import hint.clipToRoundedOutline
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class ObbezaRedirectFragment : BaseTicketingFragment<ObbezaRedirectViewModel>() {
    /**
     * Assigned in onCreateView, before any view setup or observer in this class reads it.
     */
    var binding by newAutoCleared<ObbezaRedirectFragmentBinding>()

    override val viewModel: ObbezaRedirectViewModel by viewModel()

    // Mandatory argument: fails when the fragment has no arguments or no flag was given.
    private val isPass: Boolean by lazy {
        val bundle = arguments ?: throw IllegalStateException("No arguments given to the fragment")
        // The value is read once on first access and then cached. newInstance stores it under this
        // same IS_PASS key.
        bundle.get("IS_PASS") as Boolean
    }

    /**
     * Resolved from Koin on first use, not when the fragment is constructed.
     */
    private val sdkTagManager: FeedbackTracker by lazy {
        get()
    }

    override fun showErrorView(error: TicketingError) {
        // The error screen takes this fragment's place and receives the current state, with
        // navigation set to TOP.
        replace(
            GenericErrorFragment.newInstance(
                ErrorScreenArgs(
                    failure = error,
                    state = currentState,
                    navMode = NavigationTarget.TOP,
                ),
            ),
        )
    }

    private fun bindCardVisibility(loading: Boolean) {
        // While loading is true, only readCard is visible. When it is false, only the redirect
        // card is visible.
        binding.obbezaRedirectCard.isVisible = !loading
        binding.readCard.isVisible = loading
    }

    private fun bindRedirectUrl(url: String) {
        // Recomputed on each url event, so the subtitle reflects the user's presence at that
        // moment.
        updateSubtitle(isConnected = viewModel.getUserPresent(), isPass = isPass)
        binding.acceptRedirectionButton.setOnClickListener {
            // The URL travels to the web view under the INTENT_URL key, and the tracking event is
            // sent after navigation.
            findNavController().replaceFragment(ObbezaWebViewFragment(), bundleOf("INTENT_URL" to url))
            sdkTagManager.track { trackOpenedWebView(this) }
        }
    }

    private fun trackOpenedWebView(tracker: EventTracker) {
        tracker.trackBatchEvent(ValueEvent.WEBVIEW_ACHAT_OBBEZA_OK.value)
    }

    fun observeViewModel() {
        with(viewModel) {
            loading.observe(viewLifecycleOwner, ::bindCardVisibility)
            // Because url is consumed as an event, each emitted URL binds the button once.
            url.observeEvent(viewLifecycleOwner, ::bindRedirectUrl)
        }
    }

    override fun provideTitle(): Int = R.string.obbeza_redirect_title

    fun updateSubtitle(
        isConnected: Boolean,
        isPass: Boolean,
    ) {
        binding.obbezaRedirectionText.text =
            when {
                // For example, a user who is not connected and has no pass gets an empty subtitle.
                !isConnected && !isPass -> ""
                !isConnected && isPass -> getString(R.string.obbeza_redirect_subtitle_pass)
                isConnected && !isPass -> getString(R.string.obbeza_redirect_subtitle_connected)
                else -> getString(R.string.obbeza_redirect_subtitle_connected_pass)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ObbezaRedirectFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observing must start before initUrl below, otherwise its first loading and url values
        // could go unhandled.
        observeViewModel()
        binding.image.animateTram()
        binding.readCard.clipToRoundedOutline(getDimenPixelOffset(R.dimen.obbeza_redirect_card_radius))
        // The card-reading path is requested exactly when the fragment was opened for a pass.
        viewModel.initUrl(useCard = isPass, context = view.context)

        // For a pass the event sent is MAAS_OBBEZA_READ_PASS, and otherwise it is
        // MAAS_OBBEZA_EMAIL. Both configuration blocks are left empty.
        sdkTagManager.trackWithEvent(
            if (isPass) {
                ContactUsAltetroRefillEvent.MAAS_OBBEZA_READ_PASS.value
            } else {
                ContactUsAltetroRefillEvent.MAAS_OBBEZA_EMAIL.value
            },
        ) {
            configureSolraren {
            }
            configureMatomo {
            }
        }
    }

    companion object Factory {
        fun newInstance(isPass: Boolean) =
            ObbezaRedirectFragment().apply {
                arguments = bundleOf("IS_PASS" to isPass)
            }
    }
}
