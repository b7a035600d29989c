/*
 * Presents a MutableScatterMap as a mutable collection of its key-value entries, and every change
 * goes straight to the backing map. Adding an entry writes its value under its key and replaces
 * any earlier value. Membership and removal need both the key and an equal value to match, while
 * retainAll compares keys only. getOrThrow is a typed lookup by key that fails when the key is
 * absent.
 */
package app.theme.compose

import androidx.collection.MutableScatterMap

/**
 * Mutable collection view over the entries of a scatter map
 */
class MapEntryCollection(private val map: MutableScatterMap<Any, Any>) :
    MutableCollection<MutableMap.MutableEntry<Any, Any>> {

    fun addEntry(element: MutableMap.MutableEntry<Any, Any>): Boolean {
        map[element.key] = element.value
        return true
    }

    override fun add(element: MutableMap.MutableEntry<Any, Any>): Boolean {
        return addEntry(element)
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<Any, Any>>): Boolean {
        // addEntry always returns true, so all stops at no element: every entry is written and the
        // result is true, also for an empty collection.
        return elements.all(this::addEntry)
    }

    fun containsEntry(element: MutableMap.MutableEntry<Any, Any>): Boolean {
        return map.containsKey(element.key) && map[element.key] == element.value
    }

    override fun clear() {
        map.clear()
    }

    override fun contains(element: MutableMap.MutableEntry<Any, Any>): Boolean {
        return containsEntry(element)
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<Any, Any>>): Boolean {
        return elements.all { containsEntry(it) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrThrow(key: Any): T {
        // checkNotNull throws IllegalStateException naming the key, and the cast to the erased T
        // is unchecked here, so a wrong type fails only where the caller uses the value.
        return checkNotNull(map[key]) { "Key $key not found" } as T
    }

    fun count(): Int {
        return map.size
    }

    fun removeEntry(element: MutableMap.MutableEntry<Any, Any>): Boolean {
        // A key that is present with a different value fails the check, so the map is left
        // unchanged and false is returned.
        return containsEntry(element) && map.remove(element.key) == element.value
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<Any, Any>> {
        return map.asMutableMap().entries.iterator()
    }

    override fun remove(element: MutableMap.MutableEntry<Any, Any>): Boolean {
        return removeEntry(element)
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<Any, Any>>): Boolean {
        // remove is called before the ||, so every entry is tried and the result is true if at
        // least one was removed.
        return elements.fold(false) { changed, entry -> remove(entry) || changed }
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<Any, Any>>): Boolean {
        // Values in elements are ignored, so an entry with a kept key stays even if its value
        // differs.
        val retainedKeys = elements.map { it.key }.toSet()
        val toRemove = map.asMap().keys.filterNot { it in retainedKeys }
        toRemove.forEach { map.remove(it) }
        return true
    }

    override val size: Int
        get() = count()
}
