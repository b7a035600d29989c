/*
 * Shows the user payment home screen as a Compose fragment, driven by two state flows from a
 * Koin-injected view model. The contract flag marks the payment means option as selected. The
 * pending ticket flag both gates the payment means section and, once it becomes false, moves the
 * user to the wallet. The fragment also sets up a flat coloured toolbar and sends a tracking event
 * when its view is created.
 */
package app.payment.home

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NlPaymentMeansFragment
import com.`is`.android.billetique.nfc.ticketing.payment.wallet.WalletFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class StifUserPaymentHomeFragment : ComposeFragment() {

    private val viewModel: StifUserPaymentHomeViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val hasContract by viewModel.hasContract.collectAsState()
        val hasPendingTicket by viewModel.hasPendingTicket.collectAsState()
        val pendingTicketValue = hasPendingTicket

        // Once the pending ticket state turns false, redirect to the wallet page
        LaunchedEffect(pendingTicketValue) {
            // The effect restarts whenever the pending ticket value changes. Only an explicit
            // false triggers the move, which uses replaceFragment rather than the navigateTo used
            // by the two buttons.
            if (hasPendingTicket == false) {
                findNavController().replaceFragment(
                    WalletFragment()
                )
            }
        }

        // showPaymentMeans is true only for an explicit true, so any other pending ticket value
        // hides the section.
        UserPaymentHomeScreen(
            openWalletFragment = { findNavController().navigateTo(WalletFragment()) },
            openPaymentMeansFragment = { findNavController().navigateTo(NlPaymentMeansFragment()) },
            isPaymentMeansSelected = hasContract,
            showPaymentMeans = hasPendingTicket == true
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        val toolbarConfig = ToolbarConfig()
        toolbarConfig.bgColor = getColorFromFragment(ColorIds.colorSlot24)
        // Zero elevation keeps the toolbar flat, with no shadow over the content below.
        toolbarConfig.elevation = 0F
        toolbarConfig.title = getString(ResourceIds2.paymentHomeTitle)
        return toolbarConfig
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends the payment means tracking event each time the view is created. Both tracker
        // configure blocks are left empty.
        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.MY_PAYMENT_MEANS.value) {
            configureSolraren {
            }
            configureMatomo {
            }
        }
    }
}
