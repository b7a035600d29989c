/*
 * Walks the Link chain from a starting element, stopping after map.size elements rather than at a
 * Sentinel; each next call reads the current element's Link to find the element after it.
 */
package app.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentOrderedSetIterator<E>(
    private var nextElement: Any?,
    private val map: Map<E, Link>,
) : Iterator<E> {

    private var index = 0

    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    override fun hasNext(): Boolean = index < map.size

    override fun next(): E {
        ensureHasNext()
        val element = nextElement
        index++
        val link = map[element] ?: throw ConcurrentModificationException(
            "Hash code of an element ($element) has changed after it was added to the persistent set."
        )
        nextElement = link.next
        @Suppress("UNCHECKED_CAST")
        return element as E
    }
}
