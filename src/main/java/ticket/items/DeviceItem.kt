/*
 * Ticket item for a media held on a device: its tickets, OS, optional support type, whether it is
 * the current device or blocked, whether an info alert shows, and the optional action offered.
 * equals, hashCode and toString cover all eight fields by hand, so two items that differ only in
 * the action or the alert flag are unequal.
 */
package ticket.items

import app.card.model.ApplicationType
import com.`is`.android.billetique.nfc.models.passes.PasseMediaAction as ItemAction
import app.card.model.OsType
import kotlinx.collections.immutable.ImmutableList

class DeviceItem(
    override val id: String,
    override val tickets: ImmutableList<TicketInfo>,
    val supportType: ApplicationType?,
    val os: OsType,
    val isCurrentDevice: Boolean,
    val isBlocked: Boolean,
    val showInfoAlert: Boolean = false,
    val action: ItemAction?
) : TicketItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceItem) return false

        if (id != other.id) return false
        if (tickets != other.tickets) return false
        if (supportType != other.supportType) return false
        if (os != other.os) return false
        if (isCurrentDevice != other.isCurrentDevice) return false
        if (isBlocked != other.isBlocked) return false
        if (showInfoAlert != other.showInfoAlert) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds fields in declaration order with multiplier 31; the nullable supportType and
        // action contribute 0 when absent, so equal objects hash alike.
        var result = id.hashCode()
        result = 31 * result + tickets.hashCode()
        result = 31 * result + (supportType?.hashCode() ?: 0)
        result = 31 * result + os.hashCode()
        result = 31 * result + isCurrentDevice.hashCode()
        result = 31 * result + isBlocked.hashCode()
        result = 31 * result + showInfoAlert.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DeviceItem(id=$id, tickets=$tickets, supportType=$supportType, " +
                "os=$os, isCurrentDevice=$isCurrentDevice, isBlocked=$isBlocked, " +
                "showInfoAlert=$showInfoAlert, action=$action)"
    }
}
