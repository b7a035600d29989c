/*
 * Sealed base for list items: a non-null id plus its ticket list.
 */
package ticket.items

import kotlinx.collections.immutable.ImmutableList

sealed interface TicketItem {
    val id: String
    val tickets: ImmutableList<TicketInfo>
}
