/*
 * Holds a first and last day as a value that is compared and hashed on both dates.
 */
package billing

import java.util.Date

/**
 * date is computed, not stored, so it always follows firstDay, including after firstDay is
 * reassigned.
 */
class DocumentBillingPeriod(
        var firstDay: Date,
        var lastDay: Date
) {
    /** The date that names the billing month: its first day. */
    val date: Date get() = firstDay

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentBillingPeriod) return false

        if (firstDay != other.firstDay) return false
        if (lastDay != other.lastDay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = firstDay.hashCode()
        result = 31 * result + lastDay.hashCode()
        return result
    }

    override fun toString(): String {
        return "DocumentBillingPeriod(firstDay=$firstDay, lastDay=$lastDay)"
    }
}
