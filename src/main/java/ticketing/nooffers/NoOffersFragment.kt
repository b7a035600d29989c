/*
 * Shows a Compose screen that explains why no ticket offers are available, under a flat toolbar
 * that keeps its navigation icon. newInstance stores the reason in the arguments, and the view
 * model uses that reason to pick the texts.
 */
package ticketing.nooffers

import androidx.compose.runtime.Composable
import app.bottombar.ToolbarConfig
import app.nooffers.ui.NoOffersScreen
import app.util.bundleOf
import app.util.getColor
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.ColorIds
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoOffersFragment : ComposeFragment() {
    val viewModel by viewModel<NoOffersViewModel>()

    @Composable
    override fun SetContent() {
        NoOffersScreen(viewModel.messageResources)
    }

    override fun hasToolbar() = ToolbarConfig(
        hideNavigationIcon = false,
        title = getString(com.pass.ui.v2.R.string.app_shortLabel),
        bgColor = getColor(requireContext(), ColorIds.toolbarBackground),
        elevation = 0f,
    )

    companion object {
        fun newInstance(raison: NoOffersReason): NoOffersFragment = NoOffersFragment().apply {
            // This key must match the one NoOffersViewModel reads from its SavedStateHandle.
            // Otherwise the screen shows the invalid-card texts.
            arguments = bundleOf("intent_no_offers_raison" to raison)
        }
    }
}
