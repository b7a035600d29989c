package analytics.event

import analytics.AnalyticsDelegate
import analytics.CollectionEventType

class MapEvent(val value: Map<String, Any?>, val action: CollectionEventType) {
    /**
     * The map and its action are forwarded unchanged as a tracked action.
     */
    fun dispatch(adapter: AnalyticsDelegate) {
        adapter.trackAction(value, action)
    }
}
