/*
 * Shows the offer configuration screen as a Compose fragment backed by an
 * OfferConfigurationViewModel obtained through Koin. SetContent picks a tracking screen from the
 * offer's TalveLix, collects the view model's viewState and switches between a loading view, an
 * error card and the configuration screen, whose callbacks send the user's choices back to the
 * view model. onViewCreated collects the view model's eventFlow for as long as the view lives and
 * opens the purchase summary on each emission. The toolbar title also depends on the offer type,
 * and the other-quantities item opens a selector whose result is passed back to
 * onQuantitySelected.
 */
package app.offer.quantity

import android.os.Bundle
import android.view.View
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeTracking
import app.ui.offer.OfferConfigurationScreen
import kotlinx.coroutines.launch
import app.ui.loading.LoadingStateView
import app.bottombar.ToolbarConfig
import app.checkout.Offer as OfferItem
import app.offer.TalveLix
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.passes.common.PassesCardError
import androidx.compose.ui.res.stringResource
import resources.R
import purchasesummary2.PurchaseSummaryFragment
import app.tracking2.AnalyticsEvent
import app.tracking2.TrackingScreen
import app.util.getColorFromFragment
import design.R as DesignR

class OfferConfigurationFragment : ComposeFragment() {

    private val viewModel by viewModel<OfferConfigurationViewModel>()

    @Composable
    override fun SetContent() {
        // Keyed on the offer item, so the mapping runs again only when the item changes; a null
        // item or any TalveLix value not listed gives null.
        val screenEvent = remember(viewModel.getOfferItem()) {
            when (viewModel.getOfferItem()?.talveLix) {
                TalveLix.PASS -> TrackingScreen.ACHAT_CONFIGURER_FORFAIT
                TalveLix.PARIS_VISIT -> TrackingScreen.ACHAT_CONFIGURER_PARIS_VISITE
                TalveLix.UNITARY -> TrackingScreen.ACHAT_CONFIGURER_TICKET
                TalveLix.DAY -> TrackingScreen.ACHAT_CONFIGURER_JOUR
                else -> null
            }
        }
        // Only the four mapped offer types are tracked; other types show the screen without a
        // tracking call.
        if (screenEvent != null) {
            ComposeTracking.trackScreen(screenEvent)
        }

        val state by viewModel.viewState.collectAsStateWithLifecycle()

        Box(
            Modifier
                .fillMaxWidth()
                .background(colorResource(DesignR.color.screenBackground)),
            contentAlignment = Alignment.TopStart
        ) {
            // The crossfade target is only the loading flag, so a change between error and loaded
            // content happens inside the same target without an animation; `it` is that flag,
            // while the branches below read the outer state.
            Crossfade(state is TicketOfferState.LoadingState) {
                when {
                    it -> {
                        LoadingStateView()
                    }
                    // The illustration appears only when isPaired() returns true, and the primary
                    // button pops this fragment.
                    state is TicketOfferState.ErrorState -> {
                        PassesCardError(
                            withIllustration = viewModel.isPaired(),
                            title = stringResource(R.string.offer_configuration_error),
                            onPrimaryClick = { findNavController().navigateBack() }
                        )
                    }
                    state is TicketOfferState.LoadedState -> {
                        // A delegated local such as state cannot be smart cast, so the explicit
                        // cast is needed even after the is check.
                        val offerState = state as TicketOfferState.LoadedState
                        // onBackClick calls onClickBuy rather than navigating; this lambda and
                        // onPurchaseClick do nothing while context is null.
                        OfferConfigurationScreen(
                            dataState = offerState,
                            onQuantityChange = viewModel::onQuantitySelected,
                            onDaySelected = viewModel::onDateSelected,
                            onPriceSelected = viewModel::onPriceSelected,
                            onZoneSelected = viewModel::onZoneSelected,
                            onBackClick = {
                                context?.let { viewModel.onClickBuy(it) }
                            },
                            onItemClick = ::openOtherQuantities,
                            onPurchaseClick = { url ->
                                context?.let { viewModel.openBrowser.openLink(it, url) }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun hasToolbar(): ToolbarConfig {
        val offerType = viewModel.getOfferItem()?.talveLix
        // PASS and PARIS_VISIT get the pass title; any other type, or no offer item, gets the
        // classic title.
        val title = if (offerType == TalveLix.PASS || offerType == TalveLix.PARIS_VISIT)
            getString(R.string.todo_buy_passe_title)
        else
            getString(R.string.todo_buy_classic_title)
        return ToolbarConfig(
            title = title,
            bgColor = getColorFromFragment(
                R.color.colorSlot24
            ),
            elevation = 0f
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection runs in the view lifecycle scope, so it stops when the view is destroyed,
        // and each emission navigates whatever value it carries.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect {
                findNavController().navigateTo(PurchaseSummaryFragment())
            }
        }
    }

    /**
     * Logs the click before opening the selector, which gets the offer's counter min, max and
     * step, its unit price and its current quantity.
     */
    private fun openOtherQuantities(offer: OfferItem.OfferUnit) {
        viewModel.sdkTagManager.track(AnalyticsEvent.ACHAT_CLIC_AUTRE_QUANTITE.eventName) {
            trackBatchDefault { }
            configureMatomo { }
            configureSolraren { }
        }
        findNavController().navigateWithResult(
            OfferQuantitySelectorFragment.newInstance(
                offer.counter.min,
                offer.counter.max,
                offer.counter.step,
                offer.unitPrice,
                offer.selectedQuantity
            )
        ) {
            // Results come back under this key; a bundle without the quantity entry reads as -1
            // and leaves the offer unchanged.
            requestKey = "INTENT_ON_SELECT_QUANTITY"
            setResultListener { bundle ->
                // -1 means no quantity was picked
                bundle.getInt("INTENT_SELECTED_QUANTITY", -1).takeIf { it != -1 }?.let { selectedQuantity ->
                    viewModel.onQuantitySelected(offer, selectedQuantity)
                }
            }
        }
    }
}
