/*
 * Read-only list iterator over a vector stored as a trie of full 32-element leaves plus a tail
 * array. A TrieIterator covers the indices below leafStart(size), and this iterator's own index
 * continues into the tail once the trie is exhausted.
 */
package persistent.vector

import math.MathUtils
import persistent.vector.PersistentVectorUtils.leafStart

internal class PersistentVectorIterator<out T>(
    root: Array<Any?>,
    private val tail: Array<T>,
    index: Int,
    size: Int,
    trieHeight: Int
) :
    TrieIteratorBase<T>(index, size) {

    private val trieIterator =
        TrieIterator<T>(
            root,
            leafStart(size).let { MathUtils.alignedIndex(index, it) },
            leafStart(this.size),
            trieHeight
        )

    override fun next(): T {
        checkHasNext()
        return if (trieIterator.hasNext()) {
            ++index
            trieIterator.next()
        } else {
            // With trie size 64, index 64 reads tail[0].
            tail[index++ - trieIterator.size] as T
        }
    }

    override fun previous(): T {
        checkHasPrevious()
        return if (index > trieIterator.size) {
            tail[--index - trieIterator.size] as T
        } else {
            --index
            trieIterator.previous()
        }
    }
}
