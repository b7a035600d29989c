/*
 * Runs a suspend block at once in the calling thread instead of dispatching it, and turns its
 * outcome into a result, a suspension marker or a thrown exception. startCoroutineUndispatched
 * reports every outcome through the completion continuation, while startCoroutineAndAwait
 * completes a ScopeCoroutine directly and returns COROUTINE_SUSPENDED when the caller must wait.
 * The two await wrappers differ only in whether a timeout of the coroutine itself is rethrown.
 * handleDispatchException and isNotTimeoutOf are the shared failure helpers.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.CompletedExceptionally
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState

/**
 * The cause is passed to the coroutine, wrapped in CompletedExceptionally, and then thrown. This function never
 * returns normally.
 */
fun handleDispatchException(coroutine: ScopeCoroutine<*>, e: DispatchException): Nothing {
    coroutine.makeCompleting(CompletedExceptionally(e.cause))
    throw e.cause
}

fun isNotTimeoutOf(coroutine: ScopeCoroutine<*>, cause: Throwable?): Boolean {
    // Returns false only when cause is a TimeoutCancellationException whose b is this same
    // coroutine instance, compared by identity.
    return cause !is TimeoutCancellationException || cause.b !== coroutine
}

fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
) {
    val realCompletion = probeCoroutineCreated(completion)

    var result: Any?
    try {
        val context = realCompletion.context
        // The context is installed only around the synchronous start and restored in the finally
        // block, so it is back in place before completion is resumed.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(realCompletion)
            result = block.startCoroutineUninterceptedOrReturn(receiver, realCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (exception: Throwable) {
        // A synchronous throw fails the completion, and the return keeps the success path below
        // from resuming it a second time.
        val cause = if (exception is DispatchException) exception.cause else exception
        realCompletion.resumeWith(Result.failure(cause))
        return
    }

    // On suspension the block resumes the completion itself later, so nothing is sent here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        realCompletion.resumeWith(Result.success(result as T))
    }
}

fun <T, R> awaitAlwaysRethrow(coroutine: ScopeCoroutine<in T>, receiver: R, block: suspend R.() -> T): Any? {
    return startCoroutineAndAwait(coroutine, alwaysRethrow = true, receiver, block)
}

fun <T, R> awaitUnlessTimeout(coroutine: ScopeCoroutine<in T>, receiver: R, block: suspend R.() -> T): Any? {
    return startCoroutineAndAwait(coroutine, alwaysRethrow = false, receiver, block)
}

fun <T, R> startCoroutineAndAwait(
    coroutine: ScopeCoroutine<in T>,
    alwaysRethrow: Boolean,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    // Holds either the block's raw return value or a CompletedExceptionally wrapping what it
    // threw.
    var cause: Any?
    try {
        cause = block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (exception: Throwable) {
        // A DispatchException never reaches the CompletedExceptionally wrapping below, because
        // handleDispatchException always throws.
        if (exception is DispatchException) {
            handleDispatchException(coroutine, exception)
        }
        cause = CompletedExceptionally(exception)
    }

    if (cause === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }

    // COMPLETING_WAITING_CHILDREN means children are still running, so the caller suspends until
    // they finish.
    val result = coroutine.makeCompletingOnce(cause)
    if (result === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }

    coroutine.afterCompletionUndispatched()
    // A timeout of this very coroutine only rethrows when the block itself failed.
    return if (result !is CompletedExceptionally) {
        result.unboxState()
    } else if (!alwaysRethrow && !isNotTimeoutOf(coroutine, result.cause)) {
        // Example with alwaysRethrow false and the coroutine's own timeout recorded: if the block
        // had returned 5, 5 is returned; if it had thrown X, X is thrown.
        cause = if (cause is CompletedExceptionally) {
            throw cause.cause
        } else {
            cause
        }
        cause
    } else {
        throw result.cause
    }
}
