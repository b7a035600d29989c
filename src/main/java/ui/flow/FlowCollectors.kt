/*
 * Runs emission code on the current thread, without dispatching, with another context's
 * thread-context elements installed, and wraps collectors so that each emit runs this way.
 */
package ui.flow

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Calls [block] with [value] while the thread context of [newContext] is installed.
 */
internal suspend fun <T, V> b(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = threadContextElements(newContext), // precompute once
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldState = updateThreadContext(newContext, countOrElement)
    // The elements are restored in finally, which runs once block returns, throws or first
    // suspends, so the caller's thread state is back in place when this call returns.
    try {
        block.startCoroutineUninterceptedOrReturn(value, z_2(uCont, newContext))
    } finally {
        restoreThreadContext(newContext, oldState)
    }
}

/**
 * Collectors of type y_2 or r_2 are returned unchanged; any other collector is wrapped.
 */
internal fun <T> FlowCollector<T>.d(emitContext: CoroutineContext): FlowCollector<T> {
    return when (this) {
        is y_2, is r_2 -> this
        else -> UndispatchedContextCollector(this, emitContext)
    }
}
