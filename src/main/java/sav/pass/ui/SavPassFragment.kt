/*
 * Shows a Compose support screen whose menu and dialog flag come from the view model's state
 * flows, and sends each chosen item to a destination fragment. A click goes through onSelect to
 * onPreSelect, which starts a coroutine that hands the view model a set of navigation callbacks.
 * When the view model calls back through select, handleAction picks the destination from the
 * item's category. When the view is created, the fragment sets the route, replays any pending item
 * through the same path and sends a tracking event.
 */
package sav.pass.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.sav.other.SavOtherRequestWarnFragment
import galmero.SavRequestInvoiceFragment
import app.sav2.ContactUsSource
import app.sav2.SavPassItem
import app.sav2.Token
import app.elneza.SavScreen
import app.altetro.refill.AltetroRefillFragment
import app.refund.ui.RefundFragment
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.personalspace.menu.CompletePersonalInfoFragment
import app.personalspace.menu.CompleteInfoFromScreen as FromScreen
import app.bottombar.ToolbarConfig
import app.feature.modules.AuthenticationModule
import app.ticket.binding.ContactUsUrlBuilder
import nfc.ticketing.errors.ErrorScreenArgs
import nfc.ticketing.errors.GenericErrorFragment
import app.ticketing.error.TicketingError
import errornavigation.NavigationTarget
import app.mobility.route.NlRoute
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.bundleOf
import app.util.getColorFromAttr
import nfc.ticketing.errors.ErrorMode
import ticket.nfc.NfcUnavailableFragment
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.AttrIds
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SavPassFragment: ComposeFragment() {

    /**
     * Resolved lazily through Koin; the state flows, the pending check, tracking and the browser
     * helper used below all come from this one instance.
     */
    private val viewModel: SavPassHomeViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and
        // recomposes when a new value arrives.
        val pendingItems by viewModel.pendingItems.collectAsStateWithLifecycle()
        val sections     by viewModel.sections.collectAsStateWithLifecycle()

        SavScreen(
            title            = ResourceIds2.savPassTitle,
            titleIconRes     = DrawableIds.savPassHeader,
            menuItems        = sections.filterNotNull(),
            isDialogShowed   = pendingItems,
            onItemClick      = ::onSelect,
            onMailSupportClick = ::navigateToFaq,
            onProfileButtonClick = ::openCompleteProfie,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            viewModel.setRoute(NlRoute.SAV)
            // A null result means nothing is pending; a non-null item goes through onSelect just
            // as a click would, so it passes the same view model checks.
            viewModel.checkPendingInScope { it?.let(::onSelect) }
            viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.CONTACT_US_PASS.value) {
                configureSolraren { }
                configureMatomo { }
            }
        }

    /**
     * The colour comes from a theme attribute, and requireContext throws if the fragment is
     * detached.
     */
    override fun hasToolbar() = ToolbarConfig(
        title           = getString(ResourceIds2.savPassToolbarTitle),
        bgColor         = requireContext().getColorFromAttr(AttrIds.toolbarBackground),
        elevation       = 0f,
    )

    private fun onSelect(item: SavPassItem) {
        onPreSelect(item) { handleAction(item, it) }
    }

    private fun openCompleteProfie() {
        // The view model's reselect runs before navigation begins.
        viewModel.reselect()
        findNavController().navigateTo(
            fragment = CompletePersonalInfoFragment.newInstance(FromScreen.CONTACT),
        )
    }

    private fun onPreSelect(item: SavPassItem, onSelect: (SavPassItem) -> Unit) {
        // The work runs in this fragment's view lifecycle scope on the main thread, so it ends
        // with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onItemClicked(
                item = item,
                navigateToLogin = { openFlushDialog(true) },
                displayNoNfcError = {
                    findNavController().navigateTo(GenericErrorFragment.newInstance(ErrorScreenArgs(
                        TicketingError("NFC_UNAVAILABLE", "NFC_UNAVAILABLE"), ErrorMode.NORMAL, navMode = NavigationTarget.PARENT)))
                },
                navigateToNfc = {
                    findNavController().navigateTo(NfcUnavailableFragment.create(true))
                },
                navigateToInitScreen = { },
                displayWelsaRenMissingError = { },
                select = onSelect,
            )
        }
    }

    /**
     * The when is an expression with no else branch, so these four branches must cover every Token
     * category.
     */
    private fun handleAction(item: SavPassItem, selected: SavPassItem) = when (item.category) { // ← uses CAPTURED item, not selected
        Token.Invoice -> findNavController().navigateTo(SavRequestInvoiceFragment.newInstance(true))
        Token.Refill -> {
            // retry2 is called on the view model before the refill screen opens.
            viewModel.retry2()
            findNavController().navigateTo(AltetroRefillFragment())

        }
        Token.Refund -> findNavController().navigateTo(RefundFragment())
        Token.Other -> findNavController().navigateTo(SavOtherRequestWarnFragment.newInstance(true))
    }

    private fun openFlushDialog(forceFlush: Boolean) {
        // The boolean reaches the authentication fragment under the FORCE_FLUSH key.
        findNavController().navigateToClassWithArgs(
            AuthenticationModule.createFragmentInfo(requireContext()),
            bundleOf("FORCE_FLUSH" to forceFlush),
        )
    }

    private fun navigateToFaq() {
        // The support URL is built for the ALTETRO_WITH_TEL source and opened through the view
        // model's browser helper.
        viewModel.openBrowser.openLink(
            requireContext(),
            ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.ALTETRO_WITH_TEL),
        )
    }
}
