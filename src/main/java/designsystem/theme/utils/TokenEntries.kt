/*
 * Presents a MutableScatterMap as a mutable collection of its entries, so it can be iterated and
 * changed entry by entry. It also offers keyed lookups, including a typed one that throws.
 */
package designsystem.theme.utils

import androidx.collection.MutableScatterMap
import app.icons2.DesignTokens
import app.icons2.TokenBuilder

public class TokenEntries(
    public val map: MutableScatterMap<Any, Any>
) : MutableCollection<Map.Entry<Any, Any>> {

    override val size: Int get() = map.size

    override fun isEmpty(): Boolean = map.isEmpty()

    /**
     * Iterates a MutableMap view of the same map.
     */
    override fun iterator(): MutableIterator<Map.Entry<Any, Any>> = map.asMutableMap().entries.iterator()

    override fun contains(element: Map.Entry<Any, Any>): Boolean {
        // An entry counts only when its key is present and the stored value equals the entry's
        // value.
        return map.containsKey(element.key) && map[element.key] == element.value
    }

    override fun containsAll(elements: Collection<Map.Entry<Any, Any>>): Boolean {
        return elements.all { contains(it) }
    }

    override fun add(element: Map.Entry<Any, Any>): Boolean {
        // Overwrites any value under the same key and reports true even when nothing changed.
        map[element.key] = element.value
        return true
    }

    override fun addAll(elements: Collection<Map.Entry<Any, Any>>): Boolean {
        elements.forEach { add(it) }
        return true
    }

    override fun clear() {
        map.clear()
    }

    override fun remove(element: Map.Entry<Any, Any>): Boolean {
        // Removes only when the stored value matches, so an entry with a stale value stays.
        return map.remove(element.key, element.value)
    }

    override fun removeAll(elements: Collection<Map.Entry<Any, Any>>): Boolean {
        elements.forEach { remove(it) }
        return true
    }

    override fun retainAll(elements: Collection<Map.Entry<Any, Any>>): Boolean {
        // Retention is decided by key alone; values in the given entries are ignored and true is
        // always returned.
        val retainKeys = elements.map { it.key }
        // Collect the entries to drop first so the map is not modified while it is being read
        map.asMap().filter { it.key !in retainKeys }.forEach { (key, _) ->
            map.remove(key)
        }
        return true
    }

    public fun asMap(): Map<Any, Any> = map.asMap()

    /** The categories of a theme, each with its tokens. */
    @Suppress("UNCHECKED_CAST")
    public val categoryMap: Map<TokenBuilder<*>, DesignTokens<*>>
        get() = map.asMap() as Map<TokenBuilder<*>, DesignTokens<*>>

    public operator fun get(key: Any): Any? = map[key]

    @Suppress("UNCHECKED_CAST")
    public fun <T> getOrThrow(key: Any): T {
        // Throws when the key is absent; get returns null instead.
        return map[key] as? T ?: throw IllegalStateException("Key $key not found")
    }
}
