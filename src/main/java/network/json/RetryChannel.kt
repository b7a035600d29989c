package network.json

import si1.g_2
import ti1.h_2
import ti1.i_2
import ti1.j_2

class RetryChannel private constructor(val channel: g_2<Unit>) {
    companion object {
        fun create(): RetryChannel {
            return RetryChannel(si1.j_2.b(-1))
        }
    }

    suspend fun retry() {
        channel.b(Unit)
    }

    /**
     * Besides each Unit sent by retry(), the block below emits one extra Unit.
     */
    fun <R> transformLatest(transform: suspend i_2<R>.(Unit) -> Unit): h_2<R> {
        return j_2.g0(
            j_2.W(j_2.Y(channel)) {
                emit(Unit)
            },
            transform
        )
    }
}
