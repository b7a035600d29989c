/*
 * Wraps a HeaderBinding.Inner.Builder given to create, forwarding setLeft, setRight and build, so
 * both sides are written into that builder.
 */
package app.builders

class InnerRecordBuilder private constructor(
    private val builder: HeaderBinding.Inner.Builder,
) {
    fun build(): HeaderBinding.Inner = builder.build()

    fun setLeft(value: PreferencesUtil) { builder.setLeft(value) }
    fun setRight(value: PreferencesUtil) { builder.setRight(value) }

    companion object InnerRecordBuilderFactory {
        fun create(builder: HeaderBinding.Inner.Builder) = InnerRecordBuilder(builder)
    }
}
