/*
 * Passes a failed reload's Result.Error to the view model's showFailure, then refreshes the view
 * model's state.
 */
package app.support

import com.calberio.core.utilities.result.Result

internal class ReloadContentFailure(private val viewModel: SavWriteOfferViewModel) {

  operator fun invoke(item: Result.Error) {
    viewModel.showFailure(item)
    viewModel.refreshState()
  }
}
