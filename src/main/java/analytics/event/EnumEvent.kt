/*
 * Dispatches TrackingEvent.keyOf of the event and its tags to the delegate, with a null type.
 */
package analytics.event

import analytics.AnalyticsDelegate
import app.params.KeyValue
import app.tracking2.TrackingEvent

class EnumEvent(val event: TrackingEvent, val tags: List<KeyValue<*>>) {
    fun dispatch(delegate: AnalyticsDelegate) {
        delegate.trackEvent(TrackingEvent.keyOf(event), null, tags)
    }
}
