/*
 * Orders journey items by begin date, earliest first; any element that is not a JourneyItem fails
 * the cast.
 */
package encours

import app.journey.JourneyListItem
import java.util.Comparator

class JourneyDateAscComparator<T> : Comparator<Any> {
    override fun compare(other: Any?, any: Any?): Int {
        return compareValues((other as JourneyListItem.JourneyItem).beginDate, (any as JourneyListItem.JourneyItem).beginDate)
    }
}
