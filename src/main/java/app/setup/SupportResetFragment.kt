/*
 * Hosts the support reset Compose screen in a fragment, with its view model supplied by Koin. The
 * screen recomposes from the view model's `uiState`, and its callbacks either call view model
 * methods or navigate. Starting the reset calls `startReset` before opening
 * `TicketRestoreFragment`. When that fragment returns a result under its request key, the error
 * state is cleared. Every resume asks the view model to reset if the feature is unavailable.
 */
package app.setup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bottombar.ToolbarConfig
import app.resources3.StringIds
import app.resources4.ColorIds
import app.util.resolveColor
import com.calberio.design.compose.ui.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import ticketing.initialisation.TicketRestoreFragment

class SupportResetFragment : ComposeFragment() {

    private val viewModel: SupportResetViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val state by viewModel.uiState.collectAsState()
        // Recomposes whenever uiState emits; each callback only forwards to the view model or to
        // navigation.
        SupportResetScreen(
            state = state,
            navigateBack = { findNavController().navigateBack() },
            backToMySpace = { findNavController().navigateBack() },
            requestBackup = viewModel::launchRequestBackup,
            writeBackup = viewModel::launchWriteBackup,
            getStatus = viewModel::launchGetStatus,
            checkWallet = viewModel::updateAvailability,
            onClickInstallWallet = ::onClickInstallWallet,
            eseReloadContracts = viewModel::loadEseContracts,
            init = ::navigateToInit
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        // `bgColor` is null when the fragment has no context, and `ToolbarConfig` receives that
        // null as it is.
        val bgColor = context?.resolveColor(ColorIds.toolbarBackground)
        val toolbarTitle = getString(StringIds.toolbar_title)
        return ToolbarConfig(title = toolbarTitle, bgColor = bgColor, elevation = 0f)
    }

    // -------------------------------------------------------------------------
    // Navigation
    // -------------------------------------------------------------------------
    private fun navigateToInit() {
        // The reset is started before navigating, so the view model's state changes before the
        // restore screen is shown.
        viewModel.startReset()
        findNavController().navigateWithResult(TicketRestoreFragment()) {
            requestKey = "INTENT_RESET_REQUEST"
            // The listener only clears the error state and ignores the content of the result.
            setResultListener {
                viewModel.clearErrorState()
            }
        }
    }

    private fun onClickInstallWallet() {
        // When the fragment is detached and `context` is null, the click does nothing.
        context?.let { viewModel.openSupportSettings(it) }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including after returning from settings or from the restore
        // screen, so the state is checked again each time the screen comes back.
        viewModel.resetIfUnavailable()
    }
}
