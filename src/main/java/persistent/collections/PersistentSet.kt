/*
 * Declares a read-only set that is also a PersistentCollection.
 */
package persistent.collections

interface PersistentSet<out E> : Set<E>, PersistentCollection<E>
