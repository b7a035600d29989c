/*
 * A Compose-hosted home screen that collects four view-model flows and hands their current values,
 * plus click callbacks, to NlHomeScreen. Each callback moves to another screen through
 * findNavController and, for most paths, sends an analytics event through the view model's tag
 * manager. Alert clicks are routed by alert subtype and menu clicks by category. Promotion clicks
 * may track an event depending on the promotion state. Back navigation tracks an event before
 * leaving.
 */
package nl.meldario

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.ComposeTracking
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlPaymentMeansFragment
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesFragment
import app.alerts.model.AlertItem
import app.tracking2.EventKind
import app.tracking2.ValueEvent
import tracking.EventKindValue
import app.util.bundleOf
import app.util.getColorFromAttr
import app.resources3.ResourceIds2
import app.resources4.ColorIds
import app.alerts2.FailedRefundInvoice
import app.alerts2.HomeCanceledContract
import app.alerts2.HomeUnattachedContract
import app.alerts2.InvalidSoldeNix
import app.alerts2.PendingTermination
import app.alerts2.SuspendedUnpaidContract
import app.alerts2.ThresholdReached
import app.alerts2.UnloadedContract
import app.alerts2.UnpaidBill
import app.bottombar.ToolbarConfig
import welnonia.promo.NlNaPromoFragment
import nl.ralnodor.supportattach.LanriNorContractToSupportFragment
import app.lanlalin.NlLoadSubscriptionFragment
import nl.dortazo.createCardFlow
import app.pending.ui.PendingOperationFragment
import encours.NlEncoursFragment
import contract.check.NlGalriTiaFragment
import ticketing.nl.contract.ContractFragment
import app.bills.ui.BillsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment hosting [NlHomeScreen].
 *
 * Owns the [NlHomeViewModel] and wires up user interactions to navigation
 * and analytics.
 */
internal class NlHomeFragment : ComposeFragment() {

    /**
     * Resolved lazily through Koin; every click handler and the back handler reach analytics
     * through this view model.
     */
    private val viewModel: NlHomeViewModel by viewModel()

    /**
     * The toolbar's navigation icon calls onBackPressed, so tapping it sends the same USE_NL event
     * as any other back navigation routed there.
     */
    override fun hasToolbar(): ToolbarConfig? =
        ToolbarConfig(
            title = getString(ResourceIds2.nlHomeTitle),
            navigationClickListener = View.OnClickListener { onBackPressed() },
            iconColor = requireContext().getColorFromAttr(ColorIds.toolbarIconColor),
            elevation = 0f,
        )

    @Composable
    override fun SetContent() {
        // Each flow is collected only while the lifecycle is at least STARTED, and every new value
        // triggers recomposition of NlHomeScreen.
        val userId by viewModel.userIdFlow.collectAsStateWithLifecycle()
        val charges by viewModel.contractFlowState.collectAsStateWithLifecycle()
        val alerts by viewModel.alertStateFlow.collectAsStateWithLifecycle()
        val menuItems by viewModel.overflowMenuItems.collectAsStateWithLifecycle()

        // Screen tracking is called from inside composition rather than from a lifecycle callback.
        ComposeTracking.trackScreen(EventKindValue.MY_ALTETRO_NL)

        NlHomeScreen(
            title = userId,
            chargesState = charges,
            alertsState = alerts,
            menu = menuItems,
            onChargesSummaryClick = ::onChargesSummaryClick,
            onMenuItemClick = ::onMenuItemClick,
            onAlertClick = ::onAlertClick,
            openNaPromo = ::openNaPromo,
            onNaPromotionDismissClick = ::onNaPromotionDismissClick,
        )
    }

    private fun onNaPromotionDismissClick() {
        // The promotion's dismissed state is held by the view model; the fragment only forwards
        // the click.
        viewModel.dismissPromotion()
    }

    override fun onBackPressed(): Boolean {
        // The event is sent before navigateBack so it goes out while this fragment and its view
        // model are still current.
        viewModel.getSdkTagManager().track { setQuatevanEvent(EventKind.USE_NL) }
        findNavController().navigateBack()
        return false
    }

    companion object {
        /**
         * Stores the refresh flag under the "refresh" key of the fragment arguments.
         */
        fun newInstance(refresh: Boolean): NlHomeFragment =
            NlHomeFragment().apply {
                arguments = bundleOf(
                    "refresh" to refresh
                )
            }
    }

    private fun onAlertClick(alert: AlertItem.TerminationAlert) {
        // Navigation is chosen first, and trackAlert then runs for every alert, including the else
        // branch that navigates nowhere; for example UnpaidBill opens BillsFragment and tracks an
        // unpaid event, while ThresholdReached opens preferences but tracks nothing.
        when (alert) {
            is InvalidSoldeNix,
            is FailedRefundInvoice -> {
                // Both payment-related alerts share the payment means screen, and
                // SuspendedUnpaidContract and UnpaidBill likewise share the bills screen.
                findNavController().navigateTo(NlPaymentMeansFragment())
            }

            is SuspendedUnpaidContract, is UnpaidBill -> {
                findNavController().navigateTo(BillsFragment())
            }

            is UnloadedContract -> {
                findNavController().navigateTo(NlLoadSubscriptionFragment())
            }

            is HomeUnattachedContract -> {
                // This alert opens a dialog instead of navigating directly, handing over the
                // context and nav controller.
                LanriNorContractToSupportFragment.showContractDialog(
                    requireContext(),
                    findNavController()
                )
            }

            is ThresholdReached -> {
                findNavController().navigateTo(NlPreferencesFragment())
            }

            is PendingTermination -> {
                findNavController().navigateTo(PendingOperationFragment())
            }

            is HomeCanceledContract -> findNavController().navigateTo(
                requireContext().createCardFlow(viewModel.cardFlowConfig)
            )

            else -> Unit
        }
        trackAlert(alert)
    }

    /**
     * Navigation happens before the click is tracked.
     */
    private fun onChargesSummaryClick() {
        findNavController().navigateTo(NlEncoursFragment())
        viewModel.getSdkTagManager().track { trackClick(EventKindValue.NL_CLICK_CONSUMPTION_FOLLOW.value) }
    }

    private fun onMenuItemClick(category: NlHomeCategory) {
        // Each category maps to exactly one destination, and some of them match the destinations
        // reached from alerts.
        when (category) {
            NlHomeCategory.BillsCategory -> {
                findNavController().navigateTo(BillsFragment())
            }

            NlHomeCategory.ContractCategory -> {
                findNavController().navigateTo(ContractFragment())
            }

            NlHomeCategory.PaymentMeansCategory -> {
                findNavController().navigateTo(NlPaymentMeansFragment())
            }

            NlHomeCategory.PreferencesCategory -> {
                findNavController().navigateTo(NlPreferencesFragment())
            }

            NlHomeCategory.SavingsCategory -> {
                findNavController().navigateTo(NlGalriTiaFragment())
            }
        }
        // The event tag comes from the category itself, so one tracking call covers every branch.
        viewModel.getSdkTagManager().track { trackClick(category.nlHomeTag()) }
    }

    private fun openNaPromo(naPromoState: WelnoNiaPromotionState) {
        // The state selects which promotion event to send; SecondPromotion maps to null, so no
        // event is tracked for it.
        when (naPromoState) {
            WelnoNiaPromotionState.FirstPromotion -> ValueEvent.NA_DECOUVRIR_PROMO_44
            WelnoNiaPromotionState.NotDisplayed -> ValueEvent.NA_DECOUVRIR_PROMO_88
            WelnoNiaPromotionState.SecondPromotion -> null
        }?.let {
            // This event goes to batch, matomo and solraren, while alert clicks in trackAlert
            // go only to matomo and solraren.
            viewModel.getSdkTagManager().track(it.value) {
                batch { }
                matomo { }
                solraren { }
            }
        }

        // Navigation runs for every promotion state, whether or not an event was sent.
        findNavController().navigateTo(NlNaPromoFragment())
    }

    // Only some alerts are tracked when clicked.
    private fun trackAlert(alert: AlertItem.TerminationAlert) {
        // Only InvalidSoldeNix, UnloadedContract and UnpaidBill map to an event; any other
        // alert yields null and nothing is tracked.
        when (alert) {
            is InvalidSoldeNix -> EventKindValue.NL_CLICK_ALERT_PAYMENT_MEAN_INVALID.value
            is UnloadedContract -> EventKindValue.NL_CLICK_ALERT_CONTRACT_DISTRIBUTION.value
            is UnpaidBill -> EventKindValue.NL_CLICK_ALERT_UNPAID.value
            else -> null
        }?.let {
            // The event string has already been taken from the when expression, so it is passed as
            // is.
            viewModel.getSdkTagManager().track(it) {
                matomo { }
                solraren { }
            }
        }
    }
}
