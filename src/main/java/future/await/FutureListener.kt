/*
 * Bridges a completed future to a waiting coroutine: registered as a future listener, run resumes
 * the continuation with the future's value, cancels it if the future was cancelled, or resumes it
 * with the unwrapped failure.
 */
package future.await

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the continuation with the outcome of the future once the future completes.
 */
class FutureListener<T>(private val future: ListenableFuture<T>,
                        private val continuation: CancellableContinuation<T>) : Runnable {

    override fun run() {
        // Cancellation is checked first because reading a cancelled future throws rather than
        // yielding a value or an ExecutionException.
        if (future.isCancelled) {
            continuation.cancel()
            return
        }
        try {
            // The listener runs only once the future is done, so this read does not block;
            // getUninterruptibly also ignores thread interrupts.
            continuation.resume(Uninterruptibles.getUninterruptibly(future))
        } catch (e: ExecutionException) {
            // ExecutionException is unwrapped so the coroutine sees the future's original
            // exception.
            continuation.resumeWithException(e.cause!!)
        }
    }
}
