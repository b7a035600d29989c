package components

/**
 * Adapter class implementing Function1<Int, Any?> interface.
 */
class NullItemKey(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Always returns a null key, yet an out-of-range index still throws.
     */
    fun itemKeyAt(index: Int): Any? {
        items[index] // perform index validation
        return null
    }

    override fun invoke(p1: Int): Any? = itemKeyAt(p1)
}
