/*
 * Shows a Compose screen for choosing a ticket product category, and on a choice sends a tracking
 * event and navigates to an offer list for that category. Three boolean arguments, written by
 * newInstance, are read back through argument delegates. One of them shows an install-success
 * message in onCreate, and the other two are passed on to OfferListFragment. Offers are reloaded
 * each time the view is created, and the screen draws whatever viewState the view model emits. A
 * payment failure with CARD_FULL switches to a no-offers screen, and every other failure goes to
 * the base class.
 */
package talvelix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import delegates.argument
import app.bottombar.ToolbarConfig
import app.checkout.OfferListFragment
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.replace
import app.offer.TalveLix
import app.resources3.ColorIds
import app.resources3.R
import app.theme2.AppTheme
import com.`is`.android.billetique.nfc.models.status.FailureCode
import app.ticketing.error.PaymentFailure
import app.ticketing.error.TicketingError
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.bundleOf
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeTracking
import nfc.ticketing.errors.ErrorMode
import nfc.ticketing.errors.ErrorScreenArgs
import errornavigation.showErrorScreen
import offer.talvelix.components.TalveLixScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.nooffers.NoOffersFragment
import ticketing.nooffers.NoOffersReason

class TalveLixSelectionFragment : BaseTicketingFragment<TalveLixSelectionViewModel>() {

    override val viewModel by viewModel<TalveLixSelectionViewModel>()

    override val currentState = ErrorMode.OFFER

    private val fromInit by argument<Boolean>("FROM_INIT_ARGS")
    private val fromExternalCard by argument<Boolean>("FROM_EC")
    private val useCache by argument<Boolean>("FROM_CACHE")

    private fun navigateToOffers(type: TalveLix) {
        //tracking
        when (type) {
            // Each known category maps to a tracking value; UNKNOWN maps to null, so no event is
            // sent, but navigation below still happens.
            TalveLix.PASS -> ValueEvent.DISPLAY_TYPE_FORFAITS
            TalveLix.UNITARY -> ValueEvent.DISPLAY_TYPE_UNITAIRES
            TalveLix.DAY -> ValueEvent.DISPLAY_TYPE_JOURNEE
            TalveLix.PARIS_VISIT -> ValueEvent.DISPLAY_TYPE_PARIS_VISITE
            TalveLix.UNKNOWN -> null
        }?.let { t ->
            viewModel.sdkTagManager.track {
                trackBatchEvent(t.value)
            }
        }

        // fromExternalCard and useCache are passed through unchanged from this fragment's own
        // arguments.
        val next = OfferListFragment.newInstance(
            fromExternalCard = fromExternalCard,
            productTalveLix = type,
            useCache = useCache
        )
        findNavController().navigateTo(next)
    }

    /*---------- Compose Section ---------- */
    @Composable
    private fun SetContent() {
        ComposeTracking.trackScreen(ContactUsAltetroRefillEvent.ACHAT_SURMONANDROID_CHOIX_TITRE)
        // collectAsState recomposes TalveLixScreen whenever viewState emits a new value.
        val state by viewModel.viewState.collectAsState()
        TalveLixScreen(
            viewState = state,
            onClick = this::navigateToOffers,
            onSecondAction = this::openMoreInfoExternal,
            onThirdAction = this::showMoreOffersExternal,
            onRetry = { viewModel.dismissWarning(requireContext()) }
        )
    }

    /* ---------- Screen logic ---------- */

    private fun openMoreInfoExternal() {
        // Both external-link handlers read a URL from string resources and open it through the
        // view model's openBrowser helper; they differ only in the resource id.
        val url = resources.getString(R.string.offer_link_more_info)
        viewModel.openBrowser.openLink(requireContext(), url)
    }

    private fun showMoreOffersExternal() {
        val url = resources.getString(R.string.offer_link_more_offer)
        viewModel.openBrowser.openLink(requireContext(), url)
    }

    /* ---------- Fragment Layout ---------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This check runs on every onCreate, and the arguments bundle survives recreation, so the
        // message shows again whenever FROM_INIT_ARGS is true.
        if (fromInit) showInstallSuccess()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the view's lifecycle is destroyed, so it follows the view
        // rather than the fragment, which can outlive its view on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { AppTheme { SetContent() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time a view is created, including when the fragment returns from the back
        // stack, so the offers are fetched again.
        viewModel.reloadOffers()
    }

    override fun handleError(error: PaymentFailure) {
        // Only CARD_FULL is handled here, by replacing this screen with a no-offers screen for
        // that reason; any other failure code falls through to the base handling.
        when (error.failure) {
            FailureCode.CARD_FULL -> replace(NoOffersFragment.newInstance(NoOffersReason.CARD_FULL))
            else -> super.handleError(error)
        }
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(R.string.offer_title),
            bgColor = getColorFromFragment(this, ColorIds.colorSlot24),
            elevation = 0f
        )
    }

    override fun showErrorView(error: TicketingError) {
        // The error screen always receives ErrorMode.OFFER as its state, because currentState is
        // fixed to that value.
        showErrorScreen(
            ErrorScreenArgs(
                failure = error,
                state = currentState
            )
        )
    }

    companion object {

        fun newInstance(
            fromInit: Boolean = false,
            fromExternalCard: Boolean = false,
            useCache: Boolean = false
        ): Fragment = TalveLixSelectionFragment().apply {
            // These keys must match the names read by the three argument delegates above.
            arguments = bundleOf(
                "FROM_INIT_ARGS" to fromInit,
                "FROM_EC" to fromExternalCard,
                "FROM_CACHE" to useCache
            )
        }
    }

}
