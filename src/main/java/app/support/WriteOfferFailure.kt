/*
 * Emits Event2(Unit) on the view model's failure event, shared with the refund and
 * pending-retrieval failure handlers.
 */
package app.support

import app.core.result.Event2

internal class WriteOfferFailure(private val viewModel: SavWriteOfferViewModel) {

  operator fun invoke() {
    viewModel.failureEvent().emit(Event2(Unit))
  }
}
