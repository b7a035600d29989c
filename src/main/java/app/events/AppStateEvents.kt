/*
 * Pairs an events buffer with a logger tagged AppStateEventProvider.
 */
package app.events

import app.events3.EventsBuffer
import log.Logger

class AppStateEvents(private val eventsProvidersManager : EventsBuffer) {
    private val provider = Logger("AppStateEventProvider")
}
