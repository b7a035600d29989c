/*
 * Wraps a MixedRecord.Builder given to create, passing the eight setters and build straight to it.
 */
package app.builders

class MixedRecordBuilder private constructor(
    private val builder: MixedRecord.Builder,
) {
    fun build(): MixedRecord = builder.build()

    /**
     * No range or format check happens here; a port, code, string or millis value reaches the
     * builder exactly as given.
     */
    fun setCode(value: Int) { builder.setCode(value) }
    fun setHost(value: String) { builder.setHost(value) }
    fun setPath(value: String) { builder.setPath(value) }
    fun setPort(value: Int) { builder.setPort(value) }
    fun setScheme(value: String) { builder.setScheme(value) }
    fun setQuery(value: String) { builder.setQuery(value) }
    fun setTimeoutMillis(value: Long) { builder.setTimeoutMillis(value) }
    fun setRetryMillis(value: Long) { builder.setRetryMillis(value) }

    companion object MixedRecordBuilderFactory {
        fun create(builder: MixedRecord.Builder) = MixedRecordBuilder(builder)
    }
}
