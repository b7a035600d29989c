/*
 * Forwards every value downstream through b with emitContext's thread-context elements installed,
 * computing those elements and the emit lambda once per collector rather than once per value.
 */
package ui.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

internal class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    private val emitContext: CoroutineContext
) : FlowCollector<T> {
    private val countOrElement = threadContextElements(emitContext) // precompute once
    private val emitRef: suspend (T) -> Unit = { downstream.emit(it) } // allocate once

    override suspend fun emit(value: T) {
        b(emitContext, value, countOrElement, emitRef)

    }
}
