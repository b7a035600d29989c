/*
 * Wraps the given timestamp in a TimestampEvent and passes it to the EventBatcher as a one-element
 * list.
 */
package app.events3

import app.replay.TimestampEvent
import app.telemetry3.EventBatcher

class EventSender(private val batchProcessor: EventBatcher) {

    fun sendEvent(timeStamp: Long) {
        val event = TimestampEvent(timeStamp)

        batchProcessor.addEvents(
            listOf(
                event
            )
        )
    }
}
