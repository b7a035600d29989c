/*
 * Models the four states of the pass picker screen: a list of ticket items, an error with a
 * no-network flag, an empty result, or loading.
 */
package sav.selectpass

import app.card.model.Operation
import kotlinx.collections.immutable.ImmutableList
import ticket.items.TicketItem

internal sealed interface SelectPassState {
    data class Data(val items: ImmutableList<TicketItem>) : SelectPassState
    data class Error(val mediaTypeFilter: Operation?, val isNoNetwork: Boolean) : SelectPassState
    data class NoData(val mediaTypeFilter: Operation?) : SelectPassState
    data object Loading : SelectPassState
}
