/*
 * Holds one EventsBuffer reference, exposed read-only as eventsManager.
 */
package app.events3

class EventsHolder(val eventsManager: EventsBuffer)
