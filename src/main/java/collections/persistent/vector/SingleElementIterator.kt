/*
 * Walks a one-element list; the cursor moves between 0 and 1, and both directions return that
 * element.
 */
package collections.persistent.vector

class SingleElementIterator<E>(
    private val element: E, index: Int
) : VectorIterator<E>(index, 1) {

    override fun next(): E {
        checkHasNext()
        index += 1
        return element
    }

    override fun previous(): E {
        checkHasPrevious()
        index -= 1
        return element
    }
}
