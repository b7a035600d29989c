/*
 * Orders journey items by begin date, latest first; updateJourneyGroups uses it before grouping
 * journeys into day headers.
 */
package encours

import app.journey.JourneyListItem
import java.util.Comparator

class JourneyDateReverseComparator<T> : Comparator<Any> {
    override fun compare(other: Any?, any: Any?): Int {
        return compareValues((any as JourneyListItem.JourneyItem).beginDate, (other as JourneyListItem.JourneyItem).beginDate)
    }
}
