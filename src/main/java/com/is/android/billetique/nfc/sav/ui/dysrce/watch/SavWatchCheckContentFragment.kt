/*
 * Shows a Compose screen inside a fragment: the view model's state flow is collected and passed to
 * SavWatchContentScreen, along with click callbacks. Retry and pending clicks go to the view
 * model, while the titles click navigates to WatchContentFragment. The toolbar has a fixed title,
 * a fixed colour and no elevation.
 */
package com.`is`.android.billetique.nfc.sav.ui.dysrce.watch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.watch.ui.content.WatchContentFragment
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavWatchCheckContentFragment : ComposeFragment() {
    /**
     * Resolved lazily through Koin, so it is created on first access.
     */
    private val viewModel by viewModel<SavWatchCheckContentViewModel>()

    override fun hasToolbar(): ToolbarOptions? = ToolbarOptions(
        title = getString(R.string.sav_home_title),
        toolbarBgColor = requireContext().getCompatColor(R.color.ticketing_toolbar_background_color),
        elevation = 0f,
    )

    @Composable
    override fun SetContent() {
        // Each new emission from the state flow causes recomposition with the latest value.
        val state by viewModel.state.collectAsState()
        IdfmBackground {
            SavWatchContentScreen(
                state = state,
                onContentTitlesClick = { onClickCheckTitles() },
                onErrorTryAgainClick = { viewModel.onRetry() },
                onPendingClick = { viewModel.onClickPending() },
            )
        }
    }

    /**
     * A new WatchContentFragment is pushed with no arguments, so nothing from the current state is
     * passed to it.
     */
    private fun onClickCheckTitles() {
        findNavController().navigate(WatchContentFragment())
    }
}
