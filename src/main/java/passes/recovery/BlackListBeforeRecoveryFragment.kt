/*
 * Hosts a Compose screen for one device, drawn from the view model's state flow. Retry calls
 * blackListSupport, and the call action navigates back. newInstance stores the device id and media
 * type filter as arguments, which the argument delegates read back under the same keys. Every
 * event from the view model's events flow navigates onward. It goes to ticket restore when the
 * filter is InstallDeviceRecovery, and to recovery destination selection otherwise.
 */
package passes.recovery

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import app.bottombar.ToolbarConfig
import delegates.argument
import app.util.bundleOf
import app.util.getColorFromAttr
import app.recovery.components.BlackListBeforeRecoveryScreen
import app.resources.R
import com.calberio.design.compose.ui.ComposeFragment
import app.resources4.AttrIds
import kotlinx.coroutines.launch
import app.card.model.Operation as MediaTypeFilter
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.initialisation.TicketRestoreFragment

class BlackListBeforeRecoveryFragment : ComposeFragment() {

    val viewModel: BlackListRecoveryViewModel by viewModel()
    val deviceId: String by argument("device_id")
    val mediaTypeFilter: MediaTypeFilter by argument("media_type_filter")

    companion object Factory {
        fun newInstance(deviceId: String, filter: MediaTypeFilter?): BlackListBeforeRecoveryFragment =
            BlackListBeforeRecoveryFragment().apply {
                // These keys must match the names given to the argument delegates above, or
                // reading deviceId or mediaTypeFilter will not find the stored values.
                arguments = bundleOf("device_id" to deviceId, "media_type_filter" to filter)
            }
    }

    @Composable
    override fun SetContent() {
        val state by viewModel.getState().collectAsState()
        BlackListBeforeRecoveryScreen(state,
            onRetryClick = viewModel::blackListSupport,
            onCallClick = ::cancelAction
        )
    }

    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig(
            title = getString(R.string.RI_Title),
            elevation = 0f,
            bgColor = requireContext().getColorFromAttr(AttrIds.toolbarBackground),
            hideNavigationIcon = false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed and started again each time onViewCreated runs.
        viewLifecycleOwner.lifecycleScope.launch {
            // The event's payload is ignored, and only its arrival triggers navigation.
            viewModel.getEventsFlow().collect {
                // Only the install-time recovery path goes to ticket restore, with fromInit set to
                // true. All other filters pick a recovery destination.
                if (mediaTypeFilter == MediaTypeFilter.InstallDeviceRecovery) {
                    findNavController().navigateTo(
                        TicketRestoreFragment.newInstance(deviceId, fromInit = true)
                    )
                } else {
                    findNavController().navigateTo(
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
