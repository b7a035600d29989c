/*
 * Declares a read-only map with a mutable Builder whose build() produces a new PersistentMap.
 */
package persistent.collections

interface PersistentMap<K, V> : Map<K, V> {

    interface Builder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }

    fun builder(): Builder<K, V>
}
