/*
 * Sets the view model's load state to DONE, then emits Event2(Unit) on its writeOfferDone event.
 */
package app.support

import app.core.result.Event2

internal class WriteOfferSuccess(private val viewModel: SavWriteOfferViewModel) {

  operator fun invoke() {
    viewModel.loadState().set(SavWriteOfferViewModel.LoadState.DONE)
    viewModel.writeOfferDone().emit(Event2(Unit))
  }
}
