/*
 * Exposes a snapshot state map's values as a mutable collection view. Lookups and single removals
 * delegate to the map, and iteration walks the entries of the current record. Bulk removals copy
 * the current persistent map under the guard lock, drop entries in a builder, and then try to
 * install the result, looping while the attempt fails.
 */
package app.state2

import persistent.collections.PersistentMap

internal class StateMapValues<K, V>(
    map: SnapshotStateMap<K, V>,
) : StateMapCollection<K, V, V>(map) {

    /**
     * A value alone has no key, so adding is refused.
     */
    override fun add(element: V): Nothing = SnapshotGuard.reportUnsupported()

    override fun addAll(elements: Collection<V>): Nothing = SnapshotGuard.reportUnsupported()

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun containsAll(elements: Collection<V>): Boolean = elements.all { contains(it) }

    /**
     * Walks the entries of the record that is current when this is called.
     */
    override fun iterator(): StateMapValuesIterator<K, V> {
        return StateMapValuesIterator(
            source = map,
            iterator = map.currentRecord.map.entries.iterator(),
        )
    }

    override fun remove(element: V): Boolean = map.removeValue(element)

    override fun removeAll(elements: Collection<V>): Boolean {
        val retainedValues = elements.toSet()
        var result = false
        val map = map
        // Rebuilds from the current record and retries until no other write got in between.
        do {
            val oldMap: PersistentMap<K, V>?
            val oldSnapshot: Int
            // The map and its snapshot id are read together under the lock, so the later update
            // compares against a matching pair.
            synchronized(SnapshotGuard.lock) {
                val current = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                oldMap = current.map
                oldSnapshot = current.snapshotId
            }
            val newMap = oldMap!!.builder().apply {
                // Each key whose value is in elements is removed, so repeated values all go: {a=1,
                // b=1, c=2} with [1] leaves {c=2}.
                for ((key, value) in map.entries) {
                    if (value in retainedValues) {
                        remove(key)
                        result = true
                    }
                }
            }.build()
            // If nothing matched, the map is still equal, so the method returns without writing.
            if (newMap == oldMap) {
                return result
            }
            val first = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            val snapshot: StateSnapshot
            val updated: Boolean
            synchronized(snapshotLock) {
                snapshot = StateSnapshot.current
                // A false result sends the loop back to reread and rebuild.
                updated = map.tryUpdate(writableRecord(first, map, snapshot), oldSnapshot, newMap)
            }
            // Observers are notified after every attempt, whether it succeeded or not.
            notifyWrite(snapshot, map)
        } while (!updated)
        return result
    }

    /**
     * Works like removeAll with the test inverted, so an empty argument clears every entry.
     */
    override fun retainAll(elements: Collection<V>): Boolean {
        val retainedValues = elements.toSet()
        var result = false
        val map = map
        // Rebuilds from the current record and retries until no other write got in between.
        do {
            val oldMap: PersistentMap<K, V>?
            val oldSnapshot: Int
            synchronized(SnapshotGuard.lock) {
                val current = current(map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>)
                oldMap = current.map
                oldSnapshot = current.snapshotId
            }
            val newMap = oldMap!!.builder().apply {
                for ((key, value) in map.entries) {
                    if (value !in retainedValues) {
                        remove(key)
                        result = true
                    }
                }
            }.build()
            if (newMap == oldMap) {
                return result
            }
            val first = map.firstStateRecord as SnapshotStateMap.StateMapStateRecord<K, V>
            val snapshot: StateSnapshot
            val updated: Boolean
            synchronized(snapshotLock) {
                snapshot = StateSnapshot.current
                updated = map.tryUpdate(writableRecord(first, map, snapshot), oldSnapshot, newMap)
            }
            notifyWrite(snapshot, map)
        } while (!updated)
        return result
    }
}
