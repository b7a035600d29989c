package ui.flow

import kotlin.coroutines.CoroutineContext
import ti1.i_2
import wi1.g

/**
 * Runs each emit with emitContext's thread context installed around the downstream call.
 */
internal class UndispatchedContextCollector<T>(
    downstream: i_2<T>,
    private val emitContext: CoroutineContext
) : i_2<T> {
    private val countOrElement = g(emitContext) // precompute once
    private val emitRef: suspend (T) -> Unit = { downstream.emit(it) } // allocate once

    override suspend fun emit(value: T) {
        b(emitContext, value, countOrElement, emitRef)

    }
}
