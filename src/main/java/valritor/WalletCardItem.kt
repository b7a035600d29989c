/*
 * Immutable display model of one wallet card and its tickets, with isTokenExpired defaulting to
 * false.
 */
package valritor

import kotlinx.collections.immutable.ImmutableList
import ticket.items.TicketInfo

data class WalletCardItem(
    val id: String,
    val tickets: ImmutableList<TicketInfo>,
    val hasValidateButton: Boolean,
    val isDefaultTransitCard: Boolean,
    val isTokenExpired: Boolean = false
)
