/*
 * Defines a location provider that publishes its UserPositionState as a StateFlow and is driven by
 * start, stop and requestLocation. LatLngFlow derives a flow of positions by mapping each
 * collected state to its position field.
 */
package app.core.util

import com.calberio.emy.core.model.geo.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

interface LocationSource {
    val state: StateFlow<UserPositionState>

    fun asFlow(): Flow<LatLng?> = LatLngFlow(state)

    // Lifecycle
    fun isRunning(): Boolean
    fun start()
    suspend fun requestLocation()
    fun stop()


    // Toolbox
    class LatLngFlow(private val source: Flow<UserPositionState>) : Flow<LatLng?> {
        override suspend fun collect(collector: FlowCollector<LatLng?>) {
            source.collect(LatLngMapCollector(collector))
        }

        private class LatLngMapCollector(private val downstream: FlowCollector<LatLng?>) :
            FlowCollector<UserPositionState> {
            override suspend fun emit(value: UserPositionState) {
                // Null positions are passed on as they are, with no filtering or deduplication
                // here.
                downstream.emit(value.position)
            }
        }
    }
}
