/*
 * Declares a read-only collection type that the other persistent collection interfaces extend.
 */
package persistent.collections

interface PersistentCollection<out E> : Collection<E>
