/*
 * Wraps an Interaction.Builder: callers get a wrapper only through create, set fields through
 * methods that each pass one value straight to the builder, and then call build. The setters
 * return Unit, so their calls cannot be chained.
 */
package app.interaction.proto

/**
 * Wrapper para [Interaction.Builder] que expõe os setters usados na construção de um [Interaction].
 */
class InteractionBuilderWrapper private constructor(private val builder: Interaction.Builder) {
    fun build(): Interaction = builder.build()

    fun setDuration(value: Int) {
        builder.setDuration(value)
    }

    fun setPrice(value: Int) {
        builder.setPrice(value)
    }

    fun setTimestamp(value: Long) {
        builder.setTimestamp(value)
    }

    fun setCapacity(value: Int) {
        builder.setCapacity(value)
    }

    fun setLabel(value: String) {
        builder.setLabel(value)
    }

    companion object {
        /**
         * The builder is kept by reference, so changes made to it elsewhere also show up in build.
         */
        fun create(builder: Interaction.Builder): InteractionBuilderWrapper =
            InteractionBuilderWrapper(builder)
    }
}
