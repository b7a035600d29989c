package pendingcheck

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bottombar.NavigationController
import billetique.R
import messages.MessageScreen
import pendingoperation.PendingOperationIllustration

/**
 * An earlier operation blocks the transfer: the primary button resumes it (onAction), the
 * secondary one leaves the screen.
 */
@Composable
fun BlockedOperationScreen(
    navController: NavigationController,
    onAction: () -> Unit,
) {
    MessageScreen(
        title = stringResource(R.string.unfinished_operation_title),
        message = stringResource(R.string.unfinished_operation_message),
        primaryButtonText = stringResource(R.string.common_continue),
        onPrimaryClick = onAction,
        secondaryButtonText = stringResource(R.string.back_to_home),
        onSecondaryClick = { navController.navigateBack() },
        illustration = { PendingOperationIllustration(R.drawable.ic_warning_illustration) },
    )
}
