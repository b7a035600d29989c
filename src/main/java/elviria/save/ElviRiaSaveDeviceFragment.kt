package elviria.save

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.util.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Saving a device's tickets to a backup: the device's tickets, then the backup's steps (ElviRiaSaveDeviceViewModel). */
class ElviRiaSaveDeviceFragment : ComposeFragment() {

    private val viewModel by viewModel<ElviRiaSaveDeviceViewModel>()

    @Composable
    override fun SetContent() {
        val state by viewModel.state.collectAsStateWithLifecycle()
        ElviRiaSaveDeviceScreen(
            viewState = state,
            onPrimaryButtonClick = viewModel::startBackup,
            onSecondaryButtonClick = { findNavController().navigateBack() },
            onEvent = viewModel::onErrorState,
        )
    }

    companion object {
        /** The save screen of the device whose card id is [cardId] (the view model reads it as "arg_support_card_id"). */
        fun destination(cardId: String) = ElviRiaSaveDeviceFragment().apply {
            arguments = bundleOf("arg_support_card_id" to cardId)
        }
    }
}
