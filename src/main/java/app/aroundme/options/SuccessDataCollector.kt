package app.aroundme.options

import kotlinx.coroutines.flow.FlowCollector
import org.mobilenativefoundation.store.store5.StoreReadResponse

/**
 * Only Data values are passed on, in order. Every other response state is dropped silently.
 */
internal class SuccessDataCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<StoreReadResponse<T>> {

    override suspend fun emit(value: StoreReadResponse<T>) {
        value.emitIfSuccess()
    }

    private suspend fun StoreReadResponse<T>.emitIfSuccess() {
        if (this is StoreReadResponse.Data) {
            collector.emit(value)
        }
    }
}
