/*
 * Declares an ordered set whose add and remove return a PersistentOrderedSet.
 */
package persistent.collections

interface PersistentOrderedSet<E> : PersistentSet<E>, PersistentCollection<E> {

    fun add(element: E): PersistentOrderedSet<E>

    fun remove(element: E): PersistentOrderedSet<E>
}
