/*
 * Holds NestedRecordBuilder, a wrapper that forwards each setter and build to one
 * HeaderBinding.Builder.
 */
package app.builders

object BuilderRoot {
class NestedRecordBuilder private constructor(
    private val builder: HeaderBinding.Builder,
) {
    fun build(): HeaderBinding = builder.build()

    fun setInner(value: HeaderBinding.Inner) { builder.setInner(value) }
    fun setOuter(value: HeaderBinding.Outer) { builder.setOuter(value) }
    fun setMode(value: HeaderBinding.Mode) { builder.setMode(value) }
    fun setVersion(value: Long) { builder.setVersion(value) }

    companion object NestedRecordBuilderFactory {
        /**
         * Only way to create the wrapper; later setters change the given builder itself.
         */
        fun create(builder: HeaderBinding.Builder) = NestedRecordBuilder(builder)
    }
    }

}
