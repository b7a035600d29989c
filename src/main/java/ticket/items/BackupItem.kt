/*
 * Ticket item for a backed-up media: id, tickets and backup date, with hand-written equals,
 * hashCode and toString over all three, so items with equal content compare equal.
 */
package ticket.items

import kotlinx.collections.immutable.ImmutableList
import java.util.Date

class BackupItem(
    override val id: String,
    override val tickets: ImmutableList<TicketInfo>,
    val backupDate: Date
) : TicketItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackupItem) return false

        if (id != other.id) return false
        if (tickets != other.tickets) return false
        if (backupDate != other.backupDate) return false

        return true
    }

    override fun hashCode(): Int {
        // All three fields are non-null, so they fold with 31 and need no null fallbacks.
        var result = id.hashCode()
        result = 31 * result + tickets.hashCode()
        result = 31 * result + backupDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "BackupItem(id=$id, tickets=$tickets, backupDate=$backupDate)"
    }
}
