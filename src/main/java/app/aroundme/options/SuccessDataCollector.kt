package app.aroundme.options

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

/**
 * Only Success data is passed on, in order. Every other Resource state is dropped silently.
 */
internal class SuccessDataCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<Resource<T>> {

    override suspend fun emit(value: Resource<T>) {
        value.emitIfSuccess()
    }

    private suspend fun Resource<T>.emitIfSuccess() {
        if (this is Resource.Success) {
            collector.emit(data)
        }
    }
}
