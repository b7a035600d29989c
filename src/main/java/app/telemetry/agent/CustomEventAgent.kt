/*
 * Buffers custom events in memory through the shared collector, writes them to persistent storage
 * when the agent stops, and returns every stored event as one JSON object. collect stops a started
 * agent first, so buffered events are flushed before storage is read. reset empties the buffer and
 * also clears storage in a background IO coroutine.
 */
package app.telemetry.agent

import app.telemetry2.CustomEventState
import app.telemetry.storage.EventStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class CustomEventAgent(
    private val customEventCollector: CustomEventState,
    private val eventStorage: EventStorage
) : Agent {
    private var started = false
    override val priority: Int
        get() = if (started) 1 else 2
    override val agentType: AgentType = AgentType.CUSTOM_EVENT
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun reset() {
        customEventCollector.events.clear()
        customEventCollector.logger.log("Cleared all custom events")
        // Storage is cleared asynchronously, so reset can return before stored events are removed.
        scope.launch { eventStorage.clearEvents() }
    }

    override fun start() {
        if (started) return
        started = true
    }

    override suspend fun stop() {
        if (!started) return
        // Buffered events are written to storage before the started flag is cleared.
        flushEvents()
        started = false
    }

    override suspend fun collect(): JSONObject {
        if (started) {
            stop()
        }
        // Get all persisted custom events
        val allEvents = eventStorage.getEvents()
        // Each stored event appends itself into the same JSON object.
        return org.json.JSONObject().also { json ->
            allEvents.forEach { event ->
                event.appendTo(json)
            }
        }
    }

    /**
     * Flushes all in-memory custom events to storage.
     */
    suspend fun flushEvents() {
        if (customEventCollector.events.isNotEmpty()) {
            // The values are copied into a new list so the clear below does not empty what is
            // being saved.
            val eventsToFlush = customEventCollector.events.values.toList()
            eventStorage.saveEvents(eventsToFlush)
            // The buffer is cleared only after saveEvents returns, so a failed save leaves the
            // events in memory.
            customEventCollector.events.clear()
            customEventCollector.logger.log("Cleared all custom events")
        }
    }
}
