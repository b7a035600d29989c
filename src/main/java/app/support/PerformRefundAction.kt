/*
 * Updates the support operation for the view model's configured support type and the given label,
 * returning the use case's Result unchanged.
 */
package app.support

import com.calberio.core.utilities.result.Result

internal class PerformRefundAction(private val viewModel: SavWriteOfferViewModel, private val label: String) {

  suspend operator fun invoke(): Result<Unit> {
    return viewModel.supportOperationUseCase().updateSupportOperation(viewModel.supportConfig().type(), label)
  }
}
