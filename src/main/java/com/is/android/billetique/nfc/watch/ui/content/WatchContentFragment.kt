package com.`is`.android.billetique.nfc.watch.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.ticketing.offer.list.OfferListFragment
import app.pending.ui.PendingOperationFragment
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchContentFragment : ComposeFragment() {

    private val viewModel: WatchContentViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Recomposes on each new state the view model emits.
        val state by viewModel.state.collectAsState()
        // Both are read during composition and captured by the click lambdas below.
        val navController = findNavController()
        val context = LocalContext.current

        WatchContentScreen(
            state = state,
            onNewOfferClick = {
                navController.navigateTo(OfferListFragment.newInstance(false, context = context))
            },
            onMoreOffersClick = {
                navController.navigateTo(PendingOperationFragment())
            },
            onBackClick = {
                navController.popBack()
            }
        )
    }

    /**
     * Uses getString and requireContext, so it must only be called while the fragment is attached;
     * requireContext throws otherwise.
     */
    override fun hasToolbar(): ToolbarOptions = ToolbarOptions(
        title = getString(R.string.ticketing_se_title),
        backgroundColor = requireContext().getCompatColor(R.color.ticketing_toolbar_background_color),
        displayShadow = false,
        elevation = 0f
    )
}
