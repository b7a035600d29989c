package app.events3

import app.analytics.AnalyticsEvent
import logging.SdkCore

class EventDispatcher<T : AnalyticsEvent> {

    companion object {
        fun dispatch(event: AnalyticsEvent) {
            // Events are dropped until the SDK has been initialized
            if (SdkCore.instance != null) {
                val manager = SdkCore.eventsManager
                // The event waits in the shared buffer until it is drained.
                manager.addEvent(event)
            }
        }
    }
}
