/*
 * Holds a single MapEvent built from the constructor's properties and action, and sends it to a
 * batch delegate. If createPropertiesEvent has not run first, or the delegate is null, applyBatch
 * sends nothing.
 */
package analytics

import analytics.event.MapEvent

class PropertiesTracker(@JvmField val properties: Map<String, Any?>, private val action: CollectionEventType) {

    private var propertiesEvent: MapEvent? = null

    /**
     * Each call builds a new event from the same properties and replaces the one held before.
     */
    fun createPropertiesEvent(block: MapEvent.() -> Unit = ::ignorePropertiesEvent) {
        val event = MapEvent(properties, action)
        propertiesEvent = event
        event.apply(block)
    }

    fun applyBatch(batchDelegate: AnalyticsDelegate?) {
        if (batchDelegate != null) {
            propertiesEvent?.dispatch(batchDelegate)
        }
    }

    companion object {
        private fun ignorePropertiesEvent(event: MapEvent) {
            // no-op
        }
    }
}
