/*
 * Emits Event2(Unit) on the view model's failure event, the same event the refund and write-offer
 * failure handlers emit on.
 */
package app.support

import app.core.result.Event2

internal class RetrievePendingFailure(private val viewModel: SavWriteOfferViewModel) {

  operator fun invoke() {
    viewModel.failureEvent().emit(Event2(Unit))
  }
}
