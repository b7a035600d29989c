/*
 * Wraps a copy-on-write list so threads can add and remove while others iterate over a snapshot.
 */
package util.collections

import java.util.concurrent.CopyOnWriteArrayList

internal class ThreadSafeList<T> : Iterable<T> {
    private val items = CopyOnWriteArrayList<T>()

    fun add(item:T) : Boolean {
        return items.add(item)
    }

    fun remove(item:T):Boolean {
        return items.remove(item)
    }

    override fun iterator(): Iterator<T> {
        return items.iterator()
    }
}
