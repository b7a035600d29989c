package app.support

import app.pending.PendingOperation
import com.calberio.core.utilities.result.Result

internal class RetrievePendingAction(private val viewModel: SavWriteOfferViewModel) {

  /**
   * Runs for the current support type, and the result goes back to the caller unhandled.
   */
  suspend operator fun invoke(): Result<PendingOperation> {
    // All parameters but the support type keep their default values
    return viewModel.pendingOperationUseCase().getPendingOperationWithRetry(viewModel.supportConfig().type())
  }
}
