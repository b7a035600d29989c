/*
 * Hosts the watch ticketing screen in a Compose fragment. It collects the view model's state and
 * passes it to WatchContentScreen along with three navigation callbacks. Buying a ticket opens the
 * offer list, the pending action opens pending operations, and the error action goes back.
 * hasToolbar supplies the title and a flat toolbar style.
 */
package com.`is`.android.billetique.nfc.watch.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.R
import app.checkout.OfferListFragment
import app.pending.ui.PendingOperationFragment
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchContentFragment : ComposeFragment() {

    /**
     * Resolved through Koin and scoped to this fragment.
     */
    private val viewModel: WatchContentViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Each new emitted state recomposes the screen.
        val state by viewModel.state.collectAsState()
        // Read during composition and captured by the click lambdas below.
        val navController = findNavController()

        WatchContentScreen(
            state = state,
            navigateToBuyTicket = {
                navController.navigateTo(OfferListFragment.newInstance(false))
            },
            onClickPending = {
                navController.navigateTo(PendingOperationFragment())
            },
            onClickError = {
                navController.navigateBack()
            }
        )
    }

    /**
     * Zero elevation and no shadow keep the toolbar flat against the content.
     */
    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(
        title = getString(R.string.ticketing_se_title),
        backgroundColor = requireContext().getCompatColor(R.color.ticketing_toolbar_background_color),
        showShadow = false,
        elevation = 0f
    )
}
