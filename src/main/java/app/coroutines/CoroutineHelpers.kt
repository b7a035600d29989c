/*
 * Starts coroutines through their interceptor with cancellable resumption, and routes any
 * exception thrown while starting to a completion continuation. Both start functions share
 * handleCoroutineException, which unwraps a DispatchException to its cause, fails the given
 * continuation with it and then rethrows it.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.internal.resumeCancellableWith

fun handleCoroutineException(completion: Continuation<*>, exception: Throwable) {
    var throwable = exception
    if (throwable is DispatchException) {
        throwable = throwable.cause
    }

    completion.resumeWith(Result.failure(throwable))
    // The failure is both delivered to the continuation and rethrown, so the caller of a start
    // function sees it as well.
    throw throwable
}

fun <R, T> startCoroutineCancellable(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
) {
    try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (exception: Throwable) {
        handleCoroutineException(completion, exception)
    }
}

fun startCoroutineCancellable(continuation: Continuation<Unit>, fatalCompletion: Continuation<*>) {
    try {
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (exception: Throwable) {
        // A failure here goes to fatalCompletion, not to the continuation that was being resumed.
        handleCoroutineException(fatalCompletion, exception)
    }
}
