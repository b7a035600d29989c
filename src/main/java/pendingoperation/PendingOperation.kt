/*
 * Two composables for pending-operation screens. PendingOperationError fills a MessageScreen with
 * the pending-operation title and the transfer error message. PendingOperationIllustration draws
 * the icon that this screen, BlockedOperationScreen and PendingTransferFragment pass as their
 * illustration.
 */
package pendingoperation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ticketing.error.PaymentFailure
import billetique.R
import messages.MessageScreen

/**
 * The failed pending operation and, when the caller can retry,
 * a retry button above the close one.
 */
@Composable
fun PendingOperationError(
    operation: PaymentFailure,
    onClose: () -> Unit,
    onRetry: (() -> Unit)? = null,
) {
    // With onRetry, the primary button retries and a secondary button closes. Without it, the
    // primary button closes and no secondary text is passed. Either way the user can reach
    // onClose.
    MessageScreen(
        title = stringResource(R.string.pending_operation_title),
        message = stringResource(R.string.transfer_error_message),
        primaryButtonText = stringResource(if (onRetry != null) R.string.common_retry else R.string.common_close),
        onPrimaryClick = { (onRetry ?: onClose)() },
        secondaryButtonText = if (onRetry != null) stringResource(R.string.common_close) else null,
        onSecondaryClick = onClose,
        illustration = { PendingOperationIllustration(R.drawable.ic_error_illustration) },
    )
}

/**
 * The illustration of a pending operation's screen.
 */
@Composable
fun PendingOperationIllustration(iconRes: Int) {
    // Color.Unspecified draws the drawable in its own colours rather than tinting it. The null
    // content description leaves it out of accessibility reading, since the title and message
    // carry the meaning.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(120.dp),
        tint = Color.Unspecified,
    )
}
