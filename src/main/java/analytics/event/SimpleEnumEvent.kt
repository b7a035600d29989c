/*
 * Dispatches event.name to the delegate with a null type and an empty tag list.
 */
package analytics.event

import analytics.AnalyticsDelegate
import app.tracking2.EventKind

class SimpleEnumEvent(val event: EventKind) {
    fun dispatch(delegate: AnalyticsDelegate) {
        delegate.trackEvent(event.name, null, emptyList())
    }
}
