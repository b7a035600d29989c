/*
 * Keeps elements in insertion order in an immutable set: each element maps to a Link naming its
 * neighbours, so the map forms a doubly linked chain from first to last. Every add or remove
 * returns a new set over an updated map and leaves this one unchanged.
 */
package app.persistent

import persistent.collections.PersistentSet
import app.collections.map.PersistentHashMap
import app.util.counter.Sentinel

class PersistentOrderedSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val map: PersistentHashMap<E, Link>
) : AbstractSet<E>(), PersistentSet<E> {

    companion object {
        /**
         * Sentinel in first and last marks the empty chain; one shared instance serves every
         * element type.
         */
        private val EMPTY = PersistentOrderedSet<Any?>(Sentinel, Sentinel, PersistentHashMap.empty())

        @Suppress("UNCHECKED_CAST")
        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentSet<E>
    }

    override val size get(): Int = map.size

    override fun add(element: E): PersistentSet<E> {
        if (map.containsKey(element)) {
            return this
        } else {
            return if (isEmpty()) {
                val map = this.map.put(element, Link())
                PersistentOrderedSet(element, element, map)
            } else {
                val lastElement = last
                // The old last gets the new element as next, and the new element gets the old last
                // as previous; adding c to [a, b] gives b.next = c and c.previous = b.
                val map = map
                    .put(lastElement as E, map[lastElement]!!.withNext(element))
                    .put(element, Link(lastElement))
                PersistentOrderedSet(first, element, map)
            }
        }
    }

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentOrderedSetIterator(first, map)

    override fun remove(element: E): PersistentSet<E> {
        val link = map[element] ?: return this
        var map = map.remove(element)

        if (link.hasPrevious()) {
            map = map.put(link.previous as E, map[link.previous]!!.withNext(link.next))
        }
        if (link.hasNext()) {
            map = map.put(link.next as E, map[link.next]!!.withPrevious(link.previous))
        }

        // Removing the head makes its successor the new first; removing the only element leaves
        // both ends Sentinel.
        val first = if (!link.hasPrevious()) link.next else first
        val last = if (!link.hasNext()) link.previous else last

        return PersistentOrderedSet(first, last, map)
    }

}
