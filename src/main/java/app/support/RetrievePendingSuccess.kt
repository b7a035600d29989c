/*
 * Wraps the retrieved pending operation in Event2 and emits it on the view model's
 * retrievePendingSuccess event.
 */
package app.support

import app.core.result.Event2
import app.pending.PendingOperation

internal class RetrievePendingSuccess(private val viewModel: SavWriteOfferViewModel) {

  operator fun invoke(item: PendingOperation) {
    viewModel.retrievePendingSuccess().emit(Event2(item))
  }
}
