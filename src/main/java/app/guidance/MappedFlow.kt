/*
 * Adapts a flow of guidance UI states into a flow of walking-step lists by wrapping the downstream
 * collector. Each loaded state emits its steps, and each loading or error state emits null.
 */
package app.guidance

import app.guidance2.GuidanceWalkingStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val source: Flow<GuidanceUiState>,
) : Flow<List<GuidanceWalkingStep>?> {
    override suspend fun collect(collector: FlowCollector<List<GuidanceWalkingStep>?>) {
        source.collect(MappedFlowCollector(collector))
    }

    class MappedFlowCollector(
        val collector: FlowCollector<List<GuidanceWalkingStep>?>,
    ) : FlowCollector<GuidanceUiState> {
        override suspend fun emit(value: GuidanceUiState) {
            // The when covers every case of the sealed interface, so adding a state type forces a
            // choice here.
            val steps = when (value) {
                is GuidanceUiState.Data -> value.guidanceData.steps

                GuidanceUiState.Error,
                GuidanceUiState.Loading,
                    -> null
            }
            collector.emit(steps)
        }
    }
}
