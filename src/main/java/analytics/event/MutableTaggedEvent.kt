/*
 * Dispatches the event name and the current tags with a null type; the tags can be reassigned
 * after construction.
 */
package analytics.event

import analytics.AnalyticsDelegate
import app.params.KeyValue

class MutableTaggedEvent(val event: String, var tags: List<KeyValue<*>>) {
    fun dispatch(delegate: AnalyticsDelegate) {
        delegate.trackEvent(event, null, tags)
    }
}
