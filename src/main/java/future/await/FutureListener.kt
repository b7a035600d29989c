package future.await

import iy.e_2
import iy.g_2
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the continuation with the outcome of the future once the future completes.
 */
class FutureListener<T>(private val future: e_2<T>,
                        private val continuation: CancellableContinuation<T>) : Runnable {

    override fun run() {
        // A cancelled future cancels the continuation instead of resuming it.
        if (future.isCancelled) {
            continuation.cancel()
            return
        }
        try {
            continuation.resume(g_2.a(future))
        } catch (e: ExecutionException) {
            // Unwrapped to the cause; a null cause throws NullPointerException.
            continuation.resumeWithException(e.cause!!)
        }
    }
}
