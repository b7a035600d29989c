/*
 * Resumes a suspended coroutine from a Guava future once that future completes. A cancelled future
 * cancels the continuation, a value resumes it, and a failure resumes it with the unwrapped cause.
 */
package util.futures

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FutureObserver<T>(
    private val future: ListenableFuture<T>,
    private val continuation: CancellableContinuation<T>,
) : Runnable {

    override fun run() {
        if (future.isCancelled) {
            continuation.cancel()
        } else {
            try {
                // When this runs as the future's listener, the future is already done, so this get
                // doesn't block.
                continuation.resumeWith(Result.success(Uninterruptibles.getUninterruptibly(future)))
            } catch (executionException: ExecutionException) {
                continuation.resumeWithException(FutureUtils.unwrapExecutionCause(executionException))
            }
        }
    }
}
