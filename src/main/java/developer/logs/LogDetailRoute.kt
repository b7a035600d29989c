/*
 * Collects the log detail view model's state flow as Compose state, so each new state recomposes
 * the detail screen.
 */
package developer.logs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

@Composable
fun LogDetailRoute(
    viewModel: LogDetailViewModel,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.state.collectAsState()
    LogDetailScreen(
        state = state,
        modifier = modifier,
    )
}
