package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import qi1.c0_2
import qi1.h2_2
import we1.h_2
import wi1.k0_2
import wi1.z_2

/**
 * The cause is passed to the coroutine, wrapped in c0_2, and then thrown. This function never
 * returns normally.
 */
fun handleDispatchException(coroutine: z_2<*>, e: DispatchException): Nothing {
    coroutine.F0(c0_2(e.cause))
    throw e.cause
}

/**
 * This is false only for a TimeoutCancellationException whose b is this same coroutine.
 */
fun isNotTimeoutOf(coroutine: z_2<*>, cause: Throwable?): Boolean {
    return cause !is TimeoutCancellationException || cause.b !== coroutine
}

fun <R, T> startCoroutineUndispatched(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
) {
    val realCompletion = h_2.a(completion)

    var result: Any?
    try {
        val context = realCompletion.context
        // The context value is swapped for null while the block starts. The finally block restores
        // it even when the block throws.
        val oldValue = k0_2.i(context, null)
        try {
            h_2.b(realCompletion)
            result = block.startCoroutineUninterceptedOrReturn(receiver, realCompletion)
        } finally {
            k0_2.f(context, oldValue)
        }
    } catch (exception: Throwable) {
        // A failure during start is delivered to the completion instead of propagating, with any
        // DispatchException unwrapped.
        val cause = if (exception is DispatchException) exception.cause else exception
        realCompletion.resumeWith(Result.failure(cause))
        return
    }

    // A suspended block resumes the completion itself later. An immediate result is delivered
    // here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        realCompletion.resumeWith(Result.success(result as T))
    }
}

fun <T, R> awaitAlwaysRethrow(coroutine: z_2<in T>, receiver: R, block: suspend R.() -> T): Any? {
    return startCoroutineAndAwait(coroutine, alwaysRethrow = true, receiver, block)
}

/**
 * This differs from awaitAlwaysRethrow only in letting a timeout of this coroutine return the
 * block's result.
 */
fun <T, R> awaitUnlessTimeout(coroutine: z_2<in T>, receiver: R, block: suspend R.() -> T): Any? {
    return startCoroutineAndAwait(coroutine, alwaysRethrow = false, receiver, block)
}

fun <T, R> startCoroutineAndAwait(
    coroutine: z_2<in T>,
    alwaysRethrow: Boolean,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    var cause: Any?
    try {
        cause = block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (exception: Throwable) {
        // A DispatchException never reaches the c0_2 wrapping below, because
        // handleDispatchException always throws.
        if (exception is DispatchException) {
            handleDispatchException(coroutine, exception)
        }
        cause = c0_2(exception)
    }

    if (cause === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }

    // Either of the two suspension checks returns COROUTINE_SUSPENDED without calling g1.
    val result = coroutine.G0(cause)
    if (result === h2_2.b) {
        return COROUTINE_SUSPENDED
    }

    coroutine.g1()
    // A timeout of this very coroutine only rethrows when the block itself failed.
    return if (result !is c0_2) {
        h2_2.h(result)
    } else if (!alwaysRethrow && !isNotTimeoutOf(coroutine, result.a)) {
        cause = if (cause is c0_2) {
            throw cause.a
        } else {
            cause
        }
        cause
    } else {
        throw result.a
    }
}
