/*
 * Exposes one grid line's main-axis item sizes, indexed by position within that line.
 */
package app.functions2

internal class GridLineSizes(
    val lineIndex: Int,
    private val mainAxisSizes: List<Int>
) : LineItemSizes {
    override fun getItemSize(indexInLine: Int): Int = mainAxisSizes[indexInLine]
    override val itemCount: Int
        get() = mainAxisSizes.size
}
