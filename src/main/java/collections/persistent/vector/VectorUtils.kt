package collections.persistent.vector

import persistent.collections.PersistentVector

// slot of [index] at the trie level selected by [shift], 32 slots per node
fun indexAt(index: Int, shift: Int) = (index shr shift) and 31

/**
 * Every empty vector is the shared SmallVector.EMPTY instance, whatever the element type.
 */
fun <E> emptyVector(): PersistentVector<E> = SmallVector.EMPTY

// new 32-slot leaf holding [element] first
fun newLeafWith(element: Any?) = arrayOfNulls<Any?>(32).also { arr -> arr[0] = element }

// index of the first element of the last leaf
fun leafStart(vectorSize: Int): Int = (vectorSize - 1) and 31.inv()
