/*
 * Wraps a SeldeRenUiState.Builder from create, forwarding each setter and build.
 */
package app.builders

class NumericBuilder private constructor(
    private val builder: SeldeRenUiState.Builder,
) {
    fun build(): SeldeRenUiState = builder.build()

    fun setCount(value: Int) { builder.setCount(value) }
    /**
     * Start and end times are passed separately with no ordering check between them.
     */
    fun setStartTime(value: Long) { builder.setStartTime(value) }
    fun setEndTime(value: Long) { builder.setEndTime(value) }
    fun setKind(value: UpdateType) { builder.setKind(value) }

    companion object NumericBuilderFactory {
        fun create(builder: SeldeRenUiState.Builder) = NumericBuilder(builder)
    }
}
