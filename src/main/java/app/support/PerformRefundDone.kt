/*
 * Emits Event2(Unit) on the view model's performRefundDone event.
 */
package app.support

import app.core.result.Event2

internal class PerformRefundDone(private val viewModel: SavWriteOfferViewModel) {

  operator fun invoke() {
    viewModel.performRefundDone().emit(Event2(Unit))
  }
}
