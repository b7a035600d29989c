package app.functions2

import app.unit.Constraints

internal abstract class LazyGridMeasuredLineFactory(
    private val isVertical: Boolean,
    private val slots: CymeLioViewModel,
    private val gridItemsCount: Int,
    private val spaceBetweenLines: Int,
    private val measuredItemProvider: LazyGridMeasuredItemProvider,
    private val spanLayoutProvider: NlProofsItem
) {

    /**
     * Creates a line of measured items.
     *
     * This function creates a line of measured items based on the given parameters. It calculates
     * the span count, span size, main axis space, and grid item span for each item in the line. It
     * then measures each item using the [measuredItemProvider.measuredItem] function and returns the
     * created line.
     *
     * @param lineIndex The index of the line.
     * @return The created line of measured items.
     */
    @Suppress("UNCHECKED_CAST")
    fun measureLine(lineIndex: Int): LazyGridMeasuredLine {
        val line = spanLayoutProvider.lineAt(lineIndex)
        // no spacing after an empty line or after the last line of the grid
        val mainAxisSpacing = if (line.spans.size == 0 ||
            (line.startIndex + line.spans.size) == gridItemsCount
        ) {
            0
        } else {
            spaceBetweenLines
        }
        // The loop below fills every slot before the unchecked cast to a non-null array.
        val measuredItems = arrayOfNulls<LazyGridMeasuredItem>(line.spans.size)
        // Running count of slots used so far, which is also the start slot of the next item.
        var mainAxisSpace = 0
        for (i in line.spans.indices) {
            val span = line.spans[i].toInt()
            // Example: spans 1 and 2 give the first item slot 0 and the second item slots 1 to 2.
            val mainAxisSize = getMainAxisOffset(mainAxisSpace, span)
            measuredItems[i] = measuredItemProvider.measuredItem(
                line.startIndex + i, mainAxisSize, mainAxisSpace, span, mainAxisSpacing
            )
            mainAxisSpace += span
        }

        return createLine(
            lineIndex, measuredItems as Array<LazyGridMeasuredItem>, line.spans,
            mainAxisSpacing
        )
    }

    /**
     * Measures and returns the line at the given index.
     *
     * @param lineIndex The index of the line to measure.
     * @return The measured line at the given index.
     */
    fun getLine(lineIndex: Int): LazyGridMeasuredLine {
        // Measures again on every call; nothing is cached here.
        return measureLine(lineIndex)
    }

    /**
     * Finds line for a particular item given its index.
     *
     * @param itemIndex The index of the item in the grid.
     * @return The line index for that itemIndex.
     */
    fun getLineForItem(itemIndex: Int): Int {
        // Delegates to the span layout provider and passes its maxSpan.
        return spanLayoutProvider.lineIndexOf(itemIndex, spanLayoutProvider.maxSpan())
    }

    /**
     * Returns the measured line corresponding to the given index.
     *
     * @param index The index of the line.
     * @param measuredItems The measured items corresponding to the line.
     * @param spans The spans of the items in the line.
     * @param mainAxisSpacing The main axis spacing for the line.
     * @return The measured line corresponding to the given parameters.
     */
    abstract fun createLine(
        index: Int,
        measuredItems: Array<LazyGridMeasuredItem>,
        spans: List<GridItemSpan>,
        mainAxisSpacing: Int
    ): LazyGridMeasuredLine

    /**
     * Returns constraints that fix the size covered by [mainAxisSize] slots starting at [startLine].
     *
     * @param startLine The first slot.
     * @param mainAxisSize The number of slots spanned.
     * @return Constraints with a fixed width for a vertical grid, else with a fixed height.
     */
    fun getMainAxisOffset(startLine: Int, mainAxisSize: Int): Long {
        // A multi-slot span runs from the first slot's offset to the end of the last slot,
        // including the gaps. Example: offsets 0, 110, 220 with size 100 each, start 0 and span 2
        // give 110 + 100 - 0 = 210. Negative results clamp to 0.
        val value = if (mainAxisSize == 1) {
            slots.sizes[startLine]
        } else {
            (slots.offsets[startLine + mainAxisSize - 1] +
                    slots.sizes[startLine + mainAxisSize - 1] -
                    slots.offsets[startLine])
        }.coerceAtLeast(0)
        return if (isVertical) {
            Constraints.fixedWidth(value)
        } else {
            Constraints.fixedHeight(value)
        }
    }
}
