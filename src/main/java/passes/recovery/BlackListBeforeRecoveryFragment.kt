package passes.recovery

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.delegates.arguments
import app.extensions.bundleOf
import app.extensions.getColorFromAttr
import app.recovery.components.BlackListBeforeRecoveryScreen
import app.resources.R
import com.calberio.design.compose.ui.ComposeFragment
import design.theme.R as ThemeR
import kotlinx.coroutines.launch
import app.card.model.Operation as MediaTypeFilter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.initialisation.TicketRestoreFragment

class BlackListBeforeRecoveryFragment : ComposeFragment() {

    val viewModel: BlackListRecoveryViewModel by viewModel()
    /**
     * Keys here must match the ones written in newInstance; a mismatch breaks argument lookup.
     */
    val deviceId: String by arguments("device_id")
    val mediaTypeFilter: MediaTypeFilter by arguments("media_type_filter")

    companion object Factory {
        fun newInstance(deviceId: String, filter: MediaTypeFilter?): BlackListBeforeRecoveryFragment =
            BlackListBeforeRecoveryFragment().apply {
                arguments = bundleOf("device_id" to deviceId, "media_type_filter" to filter)
            }
    }

    @Composable
    override fun SetContent() {
        val state by viewModel.state.collectAsState()
        // The call button is wired to cancelAction, so it only pops this screen; retry asks the
        // view model again.
        BlackListBeforeRecoveryScreen(state,
            onRetryClick = viewModel::blackListSupport,
            onCallClick = ::cancelAction
        )
    }

    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig(
            title = getString(R.string.RI_Title),
            elevation = 0f,
            bgColor = requireContext().getColorFromAttr(ThemeR.attr.colorToolbarBackground),
            hideNavigationIcon = false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so collection stops with the view and never navigates from
        // a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The event payload is ignored; every emission means "go on to the next step".
            viewModel.eventsFlow.collect {
                // Only device-install recovery jumps straight to ticket restore as part of
                // initialisation; every other filter lets the user pick a recovery destination.
                if (mediaTypeFilter == MediaTypeFilter.InstallDeviceRecovery) {
                    NavigationController.navigateTo(
                        findNavController(),
                        TicketRestoreFragment.newInstance(deviceId, fromInit = true)
                    )
                } else {
                    NavigationController.navigateTo(
                        findNavController(),
                        SelectRecoveryDestinationFragment.newInstance(deviceId)
                    )
                }
            }
        }
    }

    private fun cancelAction() {
        findNavController().navigateBack()
    }
}
