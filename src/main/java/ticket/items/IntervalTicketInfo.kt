/*
 * Ticket valid over a span: the shared TicketInfo fields plus optional start and end dates.
 * toTicketInfo leaves the end date null when validityEndDate is null or, for UNTIL_DATE, when the
 * use end date is more than seven days out. equals, hashCode and toString cover all nine fields;
 * toString labels the object PasseContractDayIntervalItem.
 */
package ticket.items

import java.util.Date

class IntervalTicketInfo(
    override val id: String? = null,
    override val titleName: String? = null,
    override val zones: String?,
    override val duration: Int? = null,
    override val isRestorable: Boolean = true,
    override val isSaveable: Boolean = true,
    override val contractTariff: Int?,
    val startDate: Date?,
    val endDate: Date?
) : TicketInfo {

    /**
     * Fields are compared in constructor order; two null dates compare equal, while a null date
     * and a set date do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntervalTicketInfo) return false

        if (id != other.id) return false
        if (titleName != other.titleName) return false
        if (zones != other.zones) return false
        if (duration != other.duration) return false
        if (isRestorable != other.isRestorable) return false
        if (isSaveable != other.isSaveable) return false
        if (contractTariff != other.contractTariff) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0 through Kotlin's Any?.hashCode(), consistent with the ?: 0
        // fallbacks below.
        var result = id.hashCode()
        result = 31 * result + (titleName?.hashCode() ?: 0)
        result = 31 * result + (zones?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + isRestorable.hashCode()
        result = 31 * result + isSaveable.hashCode()
        result = 31 * result + (contractTariff?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PasseContractDayIntervalItem(" +
                "id=$id, " +
                "titleName=$titleName, " +
                "zones=$zones, " +
                "duration=$duration, " +
                "restorable=$isRestorable, " +
                "saveable=$isSaveable, contractTariff=$contractTariff, " +
                "startDate=$startDate, " +
                "endDate=$endDate" +
                ")"
    }
}
