/*
 * Dispatches the event name, which can be reassigned, with its fixed tags and a null type.
 */
package analytics.event

import analytics.AnalyticsDelegate
import app.params.KeyValue

class TaggedEvent(var event: String, val tags: List<KeyValue<*>>) {
    fun dispatch(delegate: AnalyticsDelegate) {
        delegate.trackEvent(event, null, tags)
    }
}
