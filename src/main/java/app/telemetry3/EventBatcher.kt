/*
 * Collects analytics events into one protobuf payload, turns it into an encrypted request, and
 * notifies listeners of each added event and of each reset. Every public method is synchronized on
 * the same instance, so adding, building and resetting never interleave.
 */
package app.telemetry3

import app.builders.EventProto
import app.sdk.PayloadEncryptor
import events.AnalyticsEvent
import requests.EncodedRequest

class EventBatcher(
    private val position: EventProto.Position,
) {
    private val maxBatchBytes = 512 * 1024 // 512k
    private var payload = EventPayload(position)
    private val listeners = mutableSetOf<BatchListener>()

    @Synchronized
    fun buildRequest(url: String): EncodedRequest {
        // Build object
        val byteArray: ByteArray = payload.builder.build().toByteArray()
        // The payload's sequenceHelper goes into encryption and is reset right after. The
        // collected events stay in place until reset() replaces the payload.
        val encryptedPayload = PayloadEncryptor.encrypt(byteArray, payload.sequenceHelper)
        val request = EncodedRequest(
            bytes = encryptedPayload,
            url = url,
        )

        payload.sequenceHelper.reset()

        return request
    }

    @Synchronized
    fun reset() {
        payload = EventPayload(position)
        listeners.forEach { it.onReset() }
    }

    @Synchronized
    fun addEvents(srEvents: List<AnalyticsEvent>) {
        srEvents.forEach { event ->
            val eventMessage = event.toEventMessage()
            payload.builder.setNextEvent(eventMessage)
            // Keeps a running total of serialized event sizes, e.g. events of 100 and 250 bytes
            // give 350.
            payload.byteCount += eventMessage.toByteArray().size
            listeners.forEach { it.onEvent(event) }
        }
    }

    @Synchronized
    fun addListener(listener: BatchListener) {
        listeners.add(listener)
    }
}
