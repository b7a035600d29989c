/*
 * Emits Event2(Unit) on the view model's failure event, which the write-offer and
 * pending-retrieval failure handlers also use.
 */
package app.support

import app.core.result.Event2

internal class PerformRefundFailure(private val viewModel: SavWriteOfferViewModel) {

  operator fun invoke() {
    viewModel.failureEvent().emit(Event2(Unit))
  }
}
