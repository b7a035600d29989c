package app.core.util

import ki1.a_2
import ki1.d_2
import ki1.g_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ti1.j_2

class MapStateFlow<K, V> {
    private val state = MutableStateFlow<g_2<K, V>>(a_2.c())
    val flow: StateFlow<d_2<K, V>> = state.asStateFlow()

    fun observeKey(key: K): Flow<V?> = j_2.t(ObserveKeyFlow(key))

    fun put2(key: K, value: V) {
        state.update {
            // update retries under contention, so this lambda may run more than once; put's result
            // becomes the new map.
            it.put(key, value)
        }
    }

    private inner class ObserveKeyFlow(private val key: K) : Flow<V?> {
        override suspend fun collect(collector: FlowCollector<V?>) {
            state.collect(ObserveKeyCollector(collector))
        }

        private inner class ObserveKeyCollector(private val downstream: FlowCollector<V?>) :
            FlowCollector<g_2<K, V>> {
            override suspend fun emit(value: g_2<K, V>) {
                // Emits null for an absent key, and emits again on a change to any key.
                downstream.emit(value[key])
            }
        }
    }
}
