/*
 * Reruns a flow's work on demand: transformLatest runs the transform once at start and again after
 * each retry, and cancels any run still in progress.
 */
package network.json

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest

class RetryChannel private constructor(val channel: Channel<Unit>) {
    companion object {
        fun create(): RetryChannel {
            // Capacity -1 makes a conflated channel, so send never suspends and several retries
            // sent before the collector reads them merge into one.
            return RetryChannel(Channel(-1))
        }
    }

    suspend fun retry() {
        channel.send(Unit)
    }

    fun <R> transformLatest(transform: suspend FlowCollector<R>.(Unit) -> Unit): Flow<R> {
        return channel.receiveAsFlow().onStart {
            emit(Unit)
        }.transformLatest(transform)
    }
}
