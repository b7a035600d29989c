/*
 * Shows a generic error alert card with an error icon, title, message and a retry button. Pressing
 * the button only calls onRetry, and any retry work is left to the caller.
 */
package lorvilin.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import common.R
import compose.card.AlertCard

@Composable
fun MyLorviLinError(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) {
    AlertCard(
        iconRes = designsystem.R.drawable.ic_error,
        title = stringResource(R.string.error_title),
        description = stringResource(R.string.error_message),
        modifier = modifier,
        primaryButtonText = stringResource(R.string.retry),
        onPrimaryClick = onRetry,
    )
}
