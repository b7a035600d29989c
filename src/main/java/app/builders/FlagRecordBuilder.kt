/*
 * Wraps a FlagRecord.Builder that only create can supply; each setter and build forward to it, so
 * calls change that builder directly.
 */
package app.builders

class FlagRecordBuilder private constructor(
    private val builder: FlagRecord.Builder,
) {
    fun build(): FlagRecord = builder.build()

    fun setEnabled(value: Boolean) { builder.setEnabled(value) }
    fun setLevel(value: FlagRecord.Level) { builder.setLevel(value) }
    fun setLimit(value: Long) { builder.setLimit(value) }

    companion object FlagRecordBuilderFactory {
        fun create(builder: FlagRecord.Builder) = FlagRecordBuilder(builder)
    }
}
