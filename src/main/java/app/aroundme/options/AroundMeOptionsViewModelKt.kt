package app.aroundme.options

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * Non-success values are dropped. The source is collected again each time the result is collected.
 */
fun <T : Any?> Flow<Resource<T>>.keepOnlyData(): Flow<T> {
    return flow {
        val flowCollector = SuccessDataCollector(this)
        collect(flowCollector)
    }
}
