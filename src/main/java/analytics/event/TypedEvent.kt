/*
 * Dispatches the event name, an optional type that defaults to null, and the reassignable tags to
 * the delegate.
 */
package analytics.event

import analytics.AnalyticsDelegate
import app.params.KeyValue

class TypedEvent(val event: String, val type: String? = null, var tags: List<KeyValue<*>>) {
    fun dispatch(delegate: AnalyticsDelegate) {
        delegate.trackEvent(event, type, tags)
    }
}
