/*
 * Sends a click event to the delegate with its tags; the type is null until setClickName sets it,
 * and that call replaces any earlier tags with one name tag.
 */
package analytics.event

import analytics.AnalyticsDelegate
import app.params.KeyValue
import app.tracking2.EventNames

class ClickEvent(val event: String, var tags: List<KeyValue<*>>) {
    private var type: String? = null
    fun setClickName(name: String) {
        this.type = EventNames.EVENT_CLIC.value
        this.tags = TagBuilder().apply {
            put(EventNames.EVENT_CLIC_NAME.value to name)
        }.build()
    }

    fun dispatch(delegate: AnalyticsDelegate) {
        delegate.trackEvent(event, type, tags)
    }
}
