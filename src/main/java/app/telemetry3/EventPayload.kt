/*
 * Holds a new event protobuf builder with version "1" and the given position, plus a byte counter
 * that starts at zero.
 */
package app.telemetry3

import app.builders.EventProto

internal class EventPayload(position: EventProto.Position) : BasePayload() {
    val builder: EventProto.Builder
    var byteCount: Int

    init {
        val timestamp = System.currentTimeMillis()
        builder = EventProto.newBuilder()
        builder.setVersion("1")
        builder.setPosition(position)
        byteCount = 0
    }
}
