/*
 * Fetches support content from the contracts use case for the view model's current tag and returns
 * that Result as is.
 */
package app.support

import com.calberio.core.utilities.result.Result
import app.calypso.SupportContent

internal class ReloadContentAction(private val viewModel: SavWriteOfferViewModel) {

  suspend operator fun invoke(): Result<SupportContent> {
    val tag = viewModel.currentTag()
    // The second parameter keeps its default value
    return viewModel.contractsUseCase().getContracts(tag)
  }
}
