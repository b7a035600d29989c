/*
 * Iterates a one-element list, so index only moves between 0 and 1 and both directions return the
 * same element.
 */
package persistent.vector

internal class SingleElementIterator<out E>(private val element: E, index: Int) : TrieIteratorBase<E>(index, 1) {

    override fun next(): E {
        checkHasNext()
        index++
        return element
    }

    override fun previous(): E {
        checkHasPrevious()
        index--
        return element
    }
}
