/*
 * Factory functions that return an empty persistent map, vector or ordered set, each obtained from
 * its implementation's empty accessor.
 */
package persistent.collections

import collections.persistent.map.PersistentMapImpl
import collections.persistent.set.PersistentOrderedSetImpl
import collections.persistent.vector.VectorUtils

fun <K, V> emptyPersistentMap(): PersistentMap<K, V> {
    return PersistentMapImpl.empty()
}

fun <E> emptyPersistentList(): PersistentVector<E> {
    return VectorUtils.emptyVector()
}

fun <E> emptyPersistentOrderedSet(): PersistentOrderedSet<E> {
    return PersistentOrderedSetImpl.empty()
}
