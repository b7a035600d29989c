package app.functions2

/**
 * Sizes of the items in one line, indexed from 0 to itemCount - 1.
 */
internal interface LineItemSizes {
    /**
     * The count of items in this line.
     */
    val itemCount: Int

    /**
     * Returns the size of an item for the given index in the line.
     *
     * @param indexInLine The index of the item in the line.
     * @return The size of the item.
     */
    fun getItemSize(indexInLine: Int): Int
}
