package app.functions2

/**
 * An inline class used to describe the span of a grid item.
 * This is represented under the hood using a [Long].
 */
@kotlin.jvm.JvmInline
value class GridItemSpan internal constructor(internal val packedValue: Long) {
    /** The span of the item within its line, taken from the low 32 bits. */
    fun toInt(): Int = packedValue.toInt()
}
