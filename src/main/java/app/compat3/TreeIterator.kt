/*
 * Walks a tree depth-first in pre-order, returning each node before its children, while the
 * iterators of unfinished ancestors wait on a stack as a child iterator is drained.
 */
package app.compat3

/** Iterates over a tree in pre-order DFS order. */
class TreeIterator<T : Any>(
    rootIterator: Iterator<T>,
    val childSelector: (T) -> Iterator<T>?
) : Iterator<T> {
    private var current: Iterator<T> = rootIterator
    private val stack = mutableListOf<Iterator<T>>()

    override fun hasNext(): Boolean = current.hasNext()

    override fun next(): T {
        fun advance(node: T) {
            val children = childSelector(node)
            if (children != null && children.hasNext()) {
                stack.add(current)
                current = children
            } else {
                // Pops exhausted parents so that current still has an element unless the stack is
                // empty, which lets hasNext check current alone.
                while (!current.hasNext() && stack.isNotEmpty()) {
                    current = stack.removeLast()
                }
            }
        }

        val next = current.next()
        advance(next)
        return next
    }
}
