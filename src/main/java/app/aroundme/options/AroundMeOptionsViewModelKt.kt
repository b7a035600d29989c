package app.aroundme.options

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.mobilenativefoundation.store.store5.StoreReadResponse

/**
 * Non-data responses are dropped. The source is collected again each time the result is collected.
 */
fun <T : Any?> Flow<StoreReadResponse<T>>.keepOnlyData(): Flow<T> {
    return flow {
        val flowCollector = SuccessDataCollector(this)
        collect(flowCollector)
    }
}
