package runblocking

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.ContinuationInterceptor

/**
 * Runs [block] on the calling thread and waits for its result, ignoring thread interruptions while waiting.
 */
fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
    // Clear the current thread's interrupted flag
    Thread.interrupted()

    return runBlocking context@{
        val context = coroutineContext[ContinuationInterceptor]!!

        // Doing this childless job on purpose here to implement a basic `await` function
        // With the caveat it must be uninterruptible
        val deferred = CompletableDeferred<T>()

        // GlobalScope keeps this job out of runBlocking's hierarchy, so an interrupted wait below
        // does not cancel block. UNDISPATCHED starts block at once on this thread.
        GlobalScope.launch(context, start = CoroutineStart.UNDISPATCHED) {
            runCatching { block() }
                .onSuccess { deferred.complete(it) }
                .onFailure { deferred.completeExceptionally(it) }
        }

        while (!deferred.isCompleted) {
            try {
                // Waiting on the captured interceptor keeps the launched job running on this
                // thread. An interrupt only restarts the wait.
                return@context runBlocking(context) { deferred.await() }
            } catch (_: InterruptedException) {
                // We need to ignore interruptions and wait for deferred to be completed
            }
        }

        return@context deferred.getCompleted()
    }
}
