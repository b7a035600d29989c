/*
 * Sends the reloaded content, wrapped in Event2, through the view model's reloadContentSuccess,
 * then refreshes the view model's state.
 */
package app.support

import app.core.result.Event2
import app.calypso.SupportContent

internal class ReloadContentSuccess(private val viewModel: SavWriteOfferViewModel) {

  operator fun invoke(item: SupportContent) {
    viewModel.reloadContentSuccess().send(Event2(item))
    viewModel.refreshState()
  }
}
