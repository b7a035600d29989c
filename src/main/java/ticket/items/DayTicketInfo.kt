/*
 * Ticket valid on one day: the shared TicketInfo fields plus a required date. equals, hashCode and
 * toString cover all eight fields, so tickets built from the same contract data compare equal;
 * toString labels the object PasseContractDayItem.
 */
package ticket.items

import java.util.Date

// Ticket journée : titre, zones et date de validité.
class DayTicketInfo(
    override val id: String? = null,
    override val titleName: String? = null,
    override val zones: String?,
    override val duration: Int? = null,
    override val isRestorable: Boolean = true,
    override val isSaveable: Boolean = true,
    override val contractTariff: Int?,
    val date: Date
) : TicketInfo {

    /**
     * Fields are compared in declaration order, stopping at the first difference; two nulls in a
     * nullable field compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DayTicketInfo) return false

        if (id != other.id) return false
        if (titleName != other.titleName) return false
        if (zones != other.zones) return false
        if (duration != other.duration) return false
        if (isRestorable != other.isRestorable) return false
        if (isSaveable != other.isSaveable) return false
        if (contractTariff != other.contractTariff) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        // id is nullable but called directly: Kotlin's Any?.hashCode() gives 0 for null, the same
        // as the ?: 0 fallbacks on the other nullable fields.
        var result = id.hashCode()
        result = 31 * result + (titleName?.hashCode() ?: 0)
        result = 31 * result + (zones?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + isRestorable.hashCode()
        result = 31 * result + isSaveable.hashCode()
        result = 31 * result + (contractTariff?.hashCode() ?: 0)
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "PasseContractDayItem(" +
                "id=$id, " +
                "titleName=$titleName, " +
                "zones=$zones, " +
                "duration=$duration, " +
                "restorable=$isRestorable, " +
                "saveable=$isSaveable, " +
                "contractTariff=$contractTariff, " +
                "date=$date" +
                ")"
    }
}
