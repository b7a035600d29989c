/*
 * Wraps a HeaderBinding.Outer.Builder obtained only through create; setItem, setExtra and build
 * pass straight to it, so changes land in that builder.
 */
package app.builders

class DeepRecordBuilder private constructor(
    private val builder: HeaderBinding.Outer.Builder,
) {
    fun build(): HeaderBinding.Outer = builder.build()

    fun setItem(value: Detail) { builder.setItem(value) }
    fun setExtra(value: Detail) { builder.setExtra(value) }

    companion object DeepRecordBuilderFactory {
        fun create(builder: HeaderBinding.Outer.Builder) = DeepRecordBuilder(builder)
    }
}
