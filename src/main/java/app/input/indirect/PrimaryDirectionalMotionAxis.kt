package app.input.indirect

/**
 * The private constructor limits instances to these three values.
 */
@JvmInline
value class PrimaryDirectionalMotionAxis private constructor(private val value: Int) {

    /**
     * The printed name differs from the class name, and the output shows the raw Int (0 to 2)
     * instead of the constant name.
     */
    override fun toString(): String = "IndirectPointerEventPrimaryDirectionalMotionAxis(value=$value)"

    companion object {
        /** Indicates that the axis orientation of the events could not be determined. */
        val Unknown: PrimaryDirectionalMotionAxis = PrimaryDirectionalMotionAxis(0)

        /** Indicates that the events are primarily moving along the horizontal axis. */
        val Horizontal: PrimaryDirectionalMotionAxis = PrimaryDirectionalMotionAxis(1)

        /** Indicates that the events are primarily moving along the vertical axis. */
        val Vertical: PrimaryDirectionalMotionAxis = PrimaryDirectionalMotionAxis(2)
    }
}
