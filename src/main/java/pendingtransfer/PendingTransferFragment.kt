/*
 * A fragment under the NA transfer title that shows the unfinished-operation message. Continuing
 * pushes the card reader with RefillOrigin.ATTEMPT_PENDING, and going back leaves this screen.
 */
package pendingtransfer

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import billetique.R
import com.calberio.design.compose.ui.ComposeFragment
import messages.MessageScreen
import pendingoperation.PendingOperationIllustration

/**
 * A transfer of an earlier attempt is still pending on the pass: reading the pass again finishes
 * it (the card reader's pending-operation attempt).
 */
class PendingTransferFragment : ComposeFragment(titleRes = R.string.demat_na_transfer_title) {

    @Composable
    override fun SetContent() {
        // The texts, buttons and warning illustration are the same as BlockedOperationScreen's.
        // Navigation comes from the fragment's own findNavController rather than from a caller's
        // callbacks.
        MessageScreen(
            title = stringResource(R.string.unfinished_operation_title),
            message = stringResource(R.string.unfinished_operation_message),
            primaryButtonText = stringResource(R.string.common_continue),
            onPrimaryClick = {
                findNavController().pushFragment(CardReaderFragment.newInstance(action = RefillOrigin.ATTEMPT_PENDING))
            },
            secondaryButtonText = stringResource(R.string.back_to_home),
            onSecondaryClick = { findNavController().navigateBack() },
            illustration = { PendingOperationIllustration(R.drawable.ic_warning_illustration) },
        )
    }
}
