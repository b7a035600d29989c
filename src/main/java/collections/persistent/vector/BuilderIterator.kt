/*
 * Walks a VectorBuilder in both directions, reading indices below the last leaf's start through a
 * TrieIterator and later ones straight from builder.tail. Every call compares modCount with the
 * value taken at the last sync, so edits made elsewhere throw. add and remove rebuild size,
 * modCount and the trie path afterwards, which also forgets the last returned index.
 */
package collections.persistent.vector

import java.util.ConcurrentModificationException

class BuilderIterator<T>(
    private val builder: VectorBuilder<T>, index: Int
) : VectorIterator<T>(index, builder.size), MutableListIterator<T> {

    private var currentIterator: TrieIterator<out T>? = null

    /**
     * -1 means there is nothing to remove or set; add and remove reset it.
     */
    private var lastIndex = -1
    // guard against concurrent modification
    private var expectedModCount = builder.modCount

    init {
        resetIterator()
    }

    override fun add(element: T) {
        checkModCount()

        builder.add(index, element)
        index += 1

        refresh()
    }

    fun checkModCount() {
        if (expectedModCount != builder.modCount) {
            throw ConcurrentModificationException()
        }
    }

    fun checkLastReturned() {
        if (lastIndex == -1) {
            throw IllegalStateException()
        }
    }

    private fun refresh() {
        size = builder.size

        lastIndex = -1
        expectedModCount = builder.modCount
        resetIterator()
    }

    @Suppress("UNCHECKED_CAST")
    fun resetIterator() {
        val root = builder.root
        // default to tail iterator
        if (root == null) {
            currentIterator = null
            return
        }
        val leafStart = leafStart(builder.size)
        // The trie covers indices below leafStart, so a cursor in the tail is clamped: size 70
        // gives leafStart 64, and cursor 66 starts the trie at 64.
        val leafCount = index.coerceAtMost(leafStart)
        // 5 index bits per trie level
        val maxHeight = builder.rootSize / 5 + 1
        val it = currentIterator
        if (it == null) {
            currentIterator = TrieIterator(root, leafCount, leafStart, maxHeight)
        } else it.reset(root, leafCount, leafStart, maxHeight)
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        checkModCount()
        checkHasNext()

        lastIndex = index

        // use tail iterator if trie containing iterator is not set or reached end
        val it = currentIterator
        // Past the trie, the tail offset is the old index minus the trie size: index 66 with trie
        // size 64 reads tail[2].
        if (it == null) return builder.tail[index++] as T
        // split based on element index
        return if (it.hasNext()) {
            index += 1
            it.next()
        } else builder.tail[index++ - it.size] as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun previous(): T {
        checkModCount()
        checkHasPrevious()

        lastIndex = index - 1

        // use tail iterator if trie containing iterator is not set or reached end
        val it = currentIterator
        if (it == null) return builder.tail[--index] as T
        // split based on element index
        return if (index > it.size) builder.tail[--index - it.size] as T
        else {
            index -= 1
            it.previous()
        }
    }

    override fun remove() {
        checkModCount()
        checkLastReturned()

        builder.removeAt(lastIndex)

        // After next the cursor steps back onto the removed slot; after previous it already equals
        // lastIndex.
        if (lastIndex < index) index = lastIndex
        refresh()
    }

    override fun set(element: T) {
        checkModCount()
        checkLastReturned()

        builder.set(lastIndex, element)
        // The iterator's own set must not trip the check, so modCount is synced again.
        expectedModCount = builder.modCount
        resetIterator()
    }
}
