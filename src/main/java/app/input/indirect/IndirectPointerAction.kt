package app.input.indirect

/**
 * Describes how the [IndirectPointerEvent] will behave.
 */
@JvmInline
value class IndirectPointerAction private constructor(private val value: Int) {
    /**
     * The private constructor limits instances to these four values, and equality compares the
     * wrapped Int.
     */
    companion object {
        /**
         * Indicates that the input has ended unnaturally.
         */
        val Cancel: IndirectPointerAction = IndirectPointerAction(0)
        /**
         * Indicates that the input has began.
         */
        val Down: IndirectPointerAction = IndirectPointerAction(1)
        /**
         * Indicates that the input has ended naturally.
         */
        val Up: IndirectPointerAction = IndirectPointerAction(2)
        /**
         * Indicates a delta change in input location in 2D space (i.e. x or y).
         */
        val Move: IndirectPointerAction = IndirectPointerAction(3)
    }
}
