package collections.persistent.vector

/**
 * Iterator over the leaves of a trie.
 *
 * @param root root array of the vector
 * @param startIndex index for the iterator
 * @param size vector size
 * @param height height / depth beyond the root
 */
class TrieIterator<E>(
    root: Array<Any?>, startIndex: Int, size: Int, private var height: Int
) : VectorIterator<E>(startIndex, size) {

    // init path of size height
    private var path = arrayOfNulls<Any?>(height)

    // Is this path at the end (beyond the last leaf)
    private var atEnd: Boolean = false

    init {
        val atSize = startIndex == size
        atEnd = atSize
        path[0] = root
        // Started at the end, the path is filled for the last element, because index == size has
        // no leaf. atEnd lets previous() return that element without moving.
        fillPath(index - (if (atSize) 1 else 0), 1)
    }

    @Suppress("UNCHECKED_CAST")
    fun currentElement(): E {
        // The low 5 bits pick the slot inside the current leaf.
        val leafIndex = index and 31
        return (path[height - 1] as Array<E>)[leafIndex]
    }


    fun fillPath(index: Int, startLevel: Int) {
        // 5 index bits per trie level
        var shift = (height - startLevel) * 5
        (startLevel until height).forEach { level ->
            @Suppress("UNCHECKED_CAST")
            path[level] = (path[level - 1] as Array<Any?>)[indexAt(index, shift)]
            shift -= 5
        }
    }


    fun moveToNextLeaf(indexPredicate: Int) {
        var shift = 0

        // This counts the levels whose slot equals the predicate: 0 after stepping forward, 31
        // after stepping back. Path levels below the first unchanged one are refilled. For
        // example, index 32 gives slot 0 at shift 0 but 1 at shift 5, so only the leaf level is
        // reloaded.
        while (indexAt(index, shift) == indexPredicate) {
            shift += 5
        }

        if (shift > 0) {
            val level = height - 1 - (shift / 5)
            fillPath(index, level + 1)
        }
    }

    fun reset(root: Array<Any?>, startIndex: Int, size: Int, height: Int) {
        this.index = startIndex
        this.size = size
        this.height = height

        // The path grows but never shrinks; only the first height entries are used.
        if (path.size < height) {
            path = arrayOfNulls(height)
        }

        path[0] = root
        val atSize = index == size
        atEnd = atSize
        fillPath(index - (if (atSize) 1 else 0), 1)
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()

        val element = currentElement()
        index += 1

        // There is no next leaf to load at size, so the path stays on the last leaf and atEnd
        // marks it.
        if (index == size) {
            atEnd = true
            return element
        }

        moveToNextLeaf(0)
        return element
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()

        index -= 1

        if (atEnd) {
            atEnd = false
            return currentElement()
        }

        moveToNextLeaf(31)
        return currentElement()
    }
}
