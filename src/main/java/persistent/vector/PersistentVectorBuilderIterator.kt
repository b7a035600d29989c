/*
 * A mutable list iterator over a vector builder that splits positions between the builder's trie
 * root and its tail array. A TrieIterator walks the root's elements, and positions past its size
 * are read from the tail, offset by that size. Every mutation goes through the builder, after
 * which size, modification count and the trie iterator are refreshed from the builder's new state.
 */
package persistent.vector

import java.util.ConcurrentModificationException
import math.MathUtils

internal class PersistentVectorBuilderIterator<E : Any>(private val builder: PersistentVectorBuilder<E>, index: Int) :
    TrieIteratorBase<E>(index, builder.size), MutableListIterator<E> {

    private var trieIterator: TrieIterator<E>? = null

    /**
     * This is a snapshot of the builder's count, so a builder change not made through this
     * iterator makes the next call throw.
     */
    private var modCount = builder.modCount

    /**
     * Holds the index returned by the last next or previous, or -1 after add or remove, which
     * blocks set and remove until the cursor moves again.
     */
    private var lastIndex = -1

    init {
        updateRoot()
    }

    private fun checkForComodification() {
        if (modCount != builder.modCount) {
            throw ConcurrentModificationException()
        }
    }

    private fun checkLastIndexSet() {
        if (lastIndex == -1) {
            throw IllegalStateException()
        }
    }

    private fun resetAfterModification() {
        size = builder.size
        modCount = builder.modCount
        lastIndex = -1
        updateRoot()
    }

    private fun updateRoot() {
        val root: Array<Any?>? = builder.root
        if (root == null) {
            trieIterator = null
            return
        }
        // The trie holds everything before the last 32-element block, so builder size 70 gives
        // baseSize 64.
        val baseSize = PersistentVectorUtils.leafStart(builder.size)
        val firstElementIndex = MathUtils.alignedIndex(index, baseSize)
        // A rootShift of 5 gives a height of 2, meaning the root plus its leaves.
        val isize = builder.rootShift / 5 + 1
        val trieIteratorValue = trieIterator
        if (trieIteratorValue == null) {
            this.trieIterator =
                TrieIterator(
                    root, firstElementIndex, baseSize, isize
                )
        } else {
            trieIteratorValue.reset(root, firstElementIndex, baseSize, isize)
        }
    }

    override fun add(element: E) {
        checkForComodification()

        builder.add(index, element)
        index++
        resetAfterModification()
    }

    override fun previous(): E {
        checkForComodification()
        checkHasPrevious()

        lastIndex = index - 1
        val trieIterator = trieIterator
        if (trieIterator == null) {
            val buffer = builder.tail
            index--
            return buffer[index] as E
        }
        // Beyond the trie, the tail is read with an offset, so trie size 64 and index 66 read
        // tail[1].
        if (index > trieIterator.size) {
            val buffer = builder.tail
            index--
            return buffer[index - trieIterator.size] as E
        }
        index--
        return trieIterator.previous()
    }

    override fun next(): E {
        checkForComodification()
        checkHasNext()

        lastIndex = index
        val trieIterator = trieIterator
        if (trieIterator == null) {
            val buffer = builder.tail
            return buffer[index++] as E
        } else {
            if (trieIterator.hasNext()) {
                index++
                return trieIterator.next()
            } else {
                val buffer = builder.tail
                return buffer[index++ - trieIterator.size] as E
            }
        }
    }

    override fun remove() {
        checkForComodification()
        checkLastIndexSet()

        builder.removeAt(lastIndex)
        // After next, the removed element sat behind the cursor, so the cursor moves back onto its
        // slot. After previous, index already equals lastIndex.
        if (lastIndex < index) {
            index = lastIndex
        }
        resetAfterModification()
    }

    override fun set(element: E) {
        checkForComodification()
        checkLastIndexSet()

        builder[lastIndex] = element
        // Set keeps the size, so only the count and the trie path are refreshed, and lastIndex
        // stays valid for a further set.
        modCount = builder.modCount
        updateRoot()
    }

}
