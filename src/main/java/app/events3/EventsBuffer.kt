/*
 * Collects analytics events in a list guarded by the instance monitor; drainEvents hands back
 * everything gathered and empties the list.
 */
package app.events3

import app.analytics.AnalyticsEvent

class EventsBuffer {
    private val events = mutableListOf<AnalyticsEvent>()

    @Synchronized
    fun drainEvents(): List<AnalyticsEvent> {
        // The copy is taken before clearing, so the returned list keeps its contents.
        val drainedEvents = events.toList()
        events.clear()
        return drainedEvents
    }

    @Synchronized
    fun addEvent(analyticsEvent: AnalyticsEvent) {
        events.add(analyticsEvent)
    }
}
