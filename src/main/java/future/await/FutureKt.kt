package future.await

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.Uninterruptibles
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
suspend fun <T> ListenableFuture<T>.await(): T {
    try {
        // fast path if future is already complete
        if (isDone) return Uninterruptibles.getUninterruptibly(this)
    } catch (e: ExecutionException) {
        throw extractCause(e)
    }

    return suspendCancellableCoroutine { continuation ->
        addListener(FutureListener(this, continuation), MoreExecutors.directExecutor())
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
