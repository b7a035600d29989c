/*
 * Renders the watch check screen in Compose from a state flow held by SavWatchCheckViewModel. Each
 * new state recomposes savWatchContent, whose retry and pending callbacks go straight to the view
 * model. The check-titles click navigates to WatchContentFragment.
 */
package app.sav.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.util.getColorCompat
import com.`is`.android.billetique.nfc.watch.ui.content.WatchContentFragment
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SavWatchCheckContentFragment : ComposeFragment() {

    private val watchViewModel: SavWatchCheckViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Reads the StateFlow's current value first, then recomposes on every new emission.
        val state by watchViewModel.state.collectAsState()
        IdfmBackground {
            savWatchContent(
                state = state,
                onClick = ::onClickCheckTitles,
                onRetry = watchViewModel::recheckPending,
                onClickPending = watchViewModel::onClickPending,
            )
        }
    }

    private fun onClickCheckTitles() {
        findNavController().navigateTo(
            WatchContentFragment(),
        )
    }

    /**
     * Uses the same title and colour slot as the FAQ screen's toolbar, with zero elevation.
     */
    override fun hasToolbar(): ToolbarConfig? = ToolbarConfig(
        title = getString(ResourceIds2.connect_support),
        bgColor = requireContext().getColorCompat(ColorIds.colorSlot24),
        elevation = 0f,
    )
}
