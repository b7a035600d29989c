/*
 * Reads the configured support type and the current tag from the view model and passes them, with
 * the label, to selreVikUseCase's fetchTicketOperation, returning its Result.
 */
package app.support

import com.calberio.core.utilities.result.Result

internal class WriteOfferAction(private val viewModel: SavWriteOfferViewModel,
  private val label: String) {

  suspend operator fun invoke(): Result<OperationResult> {
    val supportType = viewModel.supportConfig().type()
    val tag = viewModel.currentTag()
    return viewModel.selreVikUseCase().fetchTicketOperation(supportType, label, tag)
  }
}
