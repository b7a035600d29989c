/*
 * Walks the leaf elements of a 32-way trie, keeping in path the node on each level that leads to
 * the current leaf. Each step rewalks only the levels whose slot changed. At the end position the
 * path points at the last element, which previous then returns without shifting.
 */
package persistent.vector

import java.util.NoSuchElementException

internal class TrieIterator<out E>(root: Array<Any?>, index: Int, size: Int, height: Int) :
    TrieIteratorBase<E>(index, size) {
    private var height: Int = 0
    var path: Array<Any?> = emptyArray()
    // True while the iterator stands past the last element.
    var atEnd = false

    init {
        this.height = height
        path = arrayOfNulls<Any?>(height)
        // At the end there is no leaf for index itself, so the path is built for index - 1.
        atEnd = index == size
        path[0] = root
        fillPath(index - (if (atEnd) 1 else 0), 1)
    }

    private fun currentElement(): E {
        val lastBuffer = path[height - 1]
        val index = index and 0x001F
        @Suppress("UNCHECKED_CAST")
        return (lastBuffer as Array<E>)[index]
    }

    // Walks down the trie from startLevel, storing the node on each level that leads to index.
    private fun fillPath(index: Int, startLevel: Int) {
        // The first pass uses shift (height - startLevel) * 5, so height 2 from level 1 picks the
        // leaf by index bits 5 to 9.
        var levelSkip = (height - startLevel + 1) * 5
        for (idx in startLevel until height) {
            levelSkip -= 5
            path[idx] = (path[idx - 1] as Array<Any?>)[PersistentVectorUtils.indexAtLevel(index, levelSkip)]
        }
    }

    private fun shiftPath(indexPredicate: Int) {
        var levelSkip = 0
        // Counts the low five-bit groups that equal the predicate. For example, next reaching
        // index 64 gives levelSkip 5, so only the leaf level is refilled.
        while (PersistentVectorUtils.indexAtLevel(index, levelSkip) == indexPredicate) {
            levelSkip += 5
        }
        if (levelSkip > 0) {
            val startLevel = height - 1 - levelSkip / 5
            fillPath(index, startLevel + 1)
        }
    }

    fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
        this.index = index
        this.size = size
        this.height = height
        if (path.size < height) {
            path = arrayOfNulls<Any?>(height)
        }
        path[0] = root
        atEnd = index == size
        fillPath(index - (if (atEnd) 1 else 0), 1)
    }

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val result = currentElement()
        index++
        if (index == size) {
            atEnd = true
        } else {
            shiftPath(0)
        }

        return result
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index--
        return if (atEnd) {
            atEnd = false
            currentElement()
        } else {
            shiftPath(0x001F)
            currentElement()
        }
    }
}
