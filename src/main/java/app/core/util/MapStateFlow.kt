/*
 * Holds a persistent map in a MutableStateFlow so callers can watch the whole map or a single key.
 * Writes go through put2, which swaps in a new map containing the entry. observeKey maps each map
 * snapshot to that key's value and drops repeats, so it emits null while the key is absent and
 * emits again only when the value changes.
 */
package app.core.util

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.PersistentMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.flow.distinctUntilChanged

class MapStateFlow<K, V> {
    private val state = MutableStateFlow<PersistentMap<K, V>>(persistentMapOf())
    val flow: StateFlow<ImmutableMap<K, V>> = state.asStateFlow()

    fun observeKey(key: K): Flow<V?> = ObserveKeyFlow(key).distinctUntilChanged()

    fun put2(key: K, value: V) {
        // update reruns the lambda if another writer changed the state meanwhile, so concurrent
        // put2 calls do not overwrite each other.
        state.update {
            it.put(key, value)
        }
    }

    private inner class ObserveKeyFlow(private val key: K) : Flow<V?> {
        override suspend fun collect(collector: FlowCollector<V?>) {
            state.collect(ObserveKeyCollector(collector))
        }

        private inner class ObserveKeyCollector(private val downstream: FlowCollector<V?>) :
            FlowCollector<PersistentMap<K, V>> {
            override suspend fun emit(value: PersistentMap<K, V>) {
                downstream.emit(value[key])
            }
        }
    }
}
