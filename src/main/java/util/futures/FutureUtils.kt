/*
 * Lets coroutines await Guava futures, rethrowing the underlying cause instead of the
 * ExecutionException wrapper.
 */
package util.futures

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

object FutureUtils {

    /**
     * Assumes the exception carries a cause; a null cause makes !! throw NullPointerException.
     */
    fun requireCause(executionException: ExecutionException): Throwable = executionException.cause!!

    fun unwrapExecutionCause(executionException: ExecutionException): Throwable = requireCause(executionException)

    suspend fun <T> awaitFuture(future: ListenableFuture<T>): T {
        try {
            if (future.isDone) {
                return Uninterruptibles.getUninterruptibly(future)
            }
        } catch (executionException: ExecutionException) {
            throw requireCause(executionException)
        }
        // On this path the FutureObserver resumes the coroutine on whichever thread completes the
        // future. Cancelling the coroutine cancels the future without interrupting it (false).
        return suspendCancellableCoroutine { continuation ->
            future.addListener(FutureObserver(future, continuation), MoreExecutors.directExecutor())
            continuation.invokeOnCancellation {
                future.cancel(false)
            }
        }
    }
}
