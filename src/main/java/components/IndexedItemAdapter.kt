/*
 * Wraps a function of index and item so it can be called with an index alone, fetching the item
 * from items itself.
 */
package components

/**
 * Adapter class implementing Function1<Int, Any?> interface.
 */
class IndexedItemAdapter(
    private val function: (index: Int, item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException before function runs.
     */
    fun getItem(index: Int) = function(index, items[index])

    override fun invoke(p1: Int) = getItem(p1)
}
