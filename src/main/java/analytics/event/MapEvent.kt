package analytics.event

import analytics.AnalyticsDelegate
import analytics.CollectionEventType

class MapEvent(val value: Map<String, Any?>, val action: CollectionEventType) {
    /**
     * The map and its action are forwarded unchanged as a tracked action.
     */
    fun dispatch(adapter: AnalyticsDelegate) {
        // Null values are passed on as they are (removals use only the keys).
        @Suppress("UNCHECKED_CAST")
        adapter.trackAction(value as Map<String, Any>, action)
    }
}
