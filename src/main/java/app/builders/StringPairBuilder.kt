/*
 * Wraps a WelbeTiaFlowViewModel.Builder from create, forwarding both string setters and build.
 */
package app.builders

class StringPairBuilder private constructor(
    private val builder: WelbeTiaFlowViewModel.Builder,
) {
    fun build(): WelbeTiaFlowViewModel = builder.build()

    fun setFirstValue(value: String) { builder.setFirstValue(value) }

    /**
     * Repeated calls each reach the builder, which decides which value wins.
     */
    fun setSecondValue(value: String) { builder.setSecondValue(value) }

    companion object StringPairBuilderFactory {
        fun create(builder: WelbeTiaFlowViewModel.Builder) = StringPairBuilder(builder)
    }
}
