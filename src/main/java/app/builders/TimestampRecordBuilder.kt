/*
 * Wraps a TimestampRecord.Builder that only create supplies, forwarding setTimestamp and build
 * straight to it with no check on the value.
 */
package app.builders

class TimestampRecordBuilder private constructor(
    private val builder: TimestampRecord.Builder,
) {
    fun build(): TimestampRecord = builder.build()

    fun setTimestamp(value: Long) { builder.setTimestamp(value) }

    companion object TimestampRecordBuilderFactory {
        fun create(builder: TimestampRecord.Builder) = TimestampRecordBuilder(builder)
    }
}
