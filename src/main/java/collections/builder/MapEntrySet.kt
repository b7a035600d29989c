package collections.builder

/**
 * Entry set of a map that hands membership checks and removals to entry-level hooks.
 */
internal abstract class MapEntrySet<E: Map.Entry<K2, V2>, K2, V2> : AbstractMutableSet<E>() {

    abstract fun matchesEntry(element: Map.Entry<K2, V2>): Boolean
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean

    /**
     * Final, so subclasses supply only the hooks; removal accepts entries of any key and value
     * types.
     */
    final override fun contains(element: E): Boolean {
        return matchesEntry(element)
    }

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }
}
