package future.await

import iy.e_2
import iy.f_2
import iy.g_2
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *
 * Suspends current coroutine until future is complete.
 * Returns future's result when it is complete,
 * throws corresponding exception if future was cancelled or completed exceptionally.
 *
 *
 * Note, that [CancellationException] is thrown if future was cancelled,
 * but current coroutine is not being cancelled. It helps properly handle situation
 * when future was cancelled from the outside.
 *
 */
suspend fun <T> e_2<T>.await(): T {
    try {
        // fast path if future is already complete
        if (isDone) return g_2.a(this)
    } catch (e: ExecutionException) {
        throw extractCause(e)
    }

    return suspendCancellableCoroutine { continuation ->
        addListener(FutureListener(this, continuation), f_2.a())
        // Cancelling the awaiting coroutine also cancels the future, passing false.
        continuation.invokeOnCancellation {
            cancel(false)
        }
    }
}

/**
 * A null cause throws NullPointerException.
 */
private fun extractCause(e: ExecutionException) = e.cause!!
