/*
 * Shows one log entry on a Compose screen. create stores the entry's timestamp as a fragment
 * argument, and the timestamp getter reads it back so it can be passed to the view model when that
 * is built.
 */
package com.calberio.menu.settings.developer.logs

import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import developer.logs.LogDetailRoute
import developer.logs.LogDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Keep
class LogDetailFragment : ComposeFragment(title = "Log") {

    private val timestamp: Long
        get() = requireArguments().getLong("timestamp")

    /**
     * The view model is built lazily on first access, so the arguments set by create must already
     * be present or requireArguments throws.
     */
    private val viewModel: LogDetailViewModel by viewModel { parametersOf(timestamp) }

    @Composable
    override fun SetContent() {
        LogDetailRoute(viewModel)
    }

    companion object {
        fun create(timestamp: Long): LogDetailFragment {
            return LogDetailFragment().apply {
                arguments = bundleOf("timestamp" to timestamp)
            }
        }
    }
}
