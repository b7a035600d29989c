/*
 * Shows a Compose screen for one of two payment flows, chosen by the fragment's arguments. The
 * view model's state drives the screen, and the screen's updateIban and signPayment callbacks go
 * back to the view model. Once the view exists, the fragment collects the view model's one-off
 * effects: InitSigning opens the signing webview, and ErrorAdd shows a short toast. Build it
 * through newInstance so the flow argument is present.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import app.tracking2.TrackingScreen
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.ColorIds
import kotlinx.coroutines.launch
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import nl.zaldetro.addcard.NLAddSoldeNixScreen
import ticketing.R
import app.util.bundleOf
import app.util.getColorFromFragment

class NLAddSoldeNixFragment : ComposeFragment() {

    /**
     * Bundle.get is deprecated, hence the suppression. Reading flow before arguments are set
     * throws IllegalStateException, and a bundle without the key fails the cast.
     */
    @Suppress("DEPRECATION")
    private val flow: AddSoldeNixFlow by lazy {
        val args = arguments ?: throw IllegalStateException("No arguments given to the fragment")
        args.get(KEY_FLOW) as AddSoldeNixFlow
    }

    private val viewModel: AddPaymentViewModel by viewModel()

    private fun State<SoldeNixState>.unwrapState(): SoldeNixState {
        return value
    }

    private fun navigateBack() {
        findNavController().handleBackPressed()
    }

    @Composable
    override fun SetContent() {
        // Collection runs only while the lifecycle is at least STARTED, and each new state value
        // recomposes the screen.
        val state = viewModel.state.collectAsStateWithLifecycle().unwrapState()
        NLAddSoldeNixScreen(
            flow,
            state,
            viewModel::updateIban,
            viewModel::signPayment,
            ::navigateBack,
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        val color = getColorFromFragment(ColorIds.toolbarIconColor)
        // The when covers both flow values with no else branch, so a new flow value must be
        // handled here and in the effect handler below.
        val title = when (flow) {
            AddSoldeNixFlow.CONTRACT -> getString(R.string.ns_contract_payment_title)
            AddSoldeNixFlow.SUBSCRIPTION -> getString(R.string.nl_dortazo_summary_subtitle)
        }

        return ToolbarConfig(
            title = title,
            iconColor = color,
            elevation = 0f,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records the screen under the NL_ADD_PAYMENT_MEAN tracking value.
        viewModel.sdkTagManager.track(TrackingScreen.NL_ADD_PAYMENT_MEAN.value) {
            configureMatomo {

            }
            configureSolraren {

            }
        }
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and
        // restarts with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effects.collect { effect ->
                when (effect) {
                    is AddPaymentViewModel.SignPaymentEffect.InitSigning -> {
                        // Passes a resource id, not a resolved string, to the webview fragment.
                        val title = when (flow) {
                            AddSoldeNixFlow.CONTRACT -> R.string.ns_contract_payment_title
                            AddSoldeNixFlow.SUBSCRIPTION -> R.string.nl_dortazo_summary_subtitle
                        }
                        findNavController().navigateTo(
                            SignSepaWebviewFragment.newInstance(
                                effect.signeSepa,
                                title,
                            ),
                        )
                    }
                    AddPaymentViewModel.SignPaymentEffect.ErrorAdd -> {
                        // The context is null once the fragment is detached, and the toast is then
                        // skipped.
                        context?.let {
                            Toast.makeText(
                                it,
                                common.R.string.error_add_payment_mean,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_FLOW = "AddSoldeNixFlow"

        /**
         * The flow is stored under KEY_FLOW and read lazily by the flow property.
         */
        fun newInstance(flow: AddSoldeNixFlow): NLAddSoldeNixFragment {
            return NLAddSoldeNixFragment().apply {
                arguments = bundleOf(
                    KEY_FLOW to flow,
                )
            }
        }
    }
}
