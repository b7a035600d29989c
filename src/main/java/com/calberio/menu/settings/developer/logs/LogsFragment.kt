/*
 * Shows the log list in Compose and, when a log is chosen, navigates to a LogDetailFragment built
 * from that log's timestamp.
 */
package com.calberio.menu.settings.developer.logs

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import com.calberio.design.compose.ui.ComposeFragment
import developerlogs.LogsRoute
import developer.logs.LogsViewModel
import app.bottombar.NavigationController
import org.koin.androidx.viewmodel.ext.android.viewModel

@Keep
class LogsFragment : ComposeFragment(title = "Logs") {

    private val viewModel: LogsViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Only the timestamp is handed to the detail screen, which uses it to build its own view
        // model.
        LogsRoute(viewModel, { log ->
            NavigationController.navigateToClass(findNavController(), LogDetailFragment.create(log.timestamp))
        })
    }
}
