/*
 * Sorts alerts by ascending order value; every element must be a ThresholdAlert for the casts to
 * succeed.
 */
package encours

import app.alerts.model.AlertItem
import java.util.Comparator

class OrderComparator<T> : Comparator<Any> {
    override fun compare(first: Any?, second: Any?): Int {
        return compareValues((first as AlertItem.ThresholdAlert).order, (second as AlertItem.ThresholdAlert).order)
    }
}
