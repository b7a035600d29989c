/*
 * Wraps a RangeRecord.Builder from create, forwarding setMinimum, setMaximum and build.
 */
package app.builders

class RangeRecordBuilder private constructor(
    private val builder: RangeRecord.Builder,
) {
    fun build(): RangeRecord = builder.build()

    /**
     * No check here that minimum stays below maximum.
     */
    fun setMinimum(value: Long) { builder.setMinimum(value) }
    fun setMaximum(value: Long) { builder.setMaximum(value) }

    companion object RangeRecordBuilderFactory {
        fun create(builder: RangeRecord.Builder) = RangeRecordBuilder(builder)
    }
}
