package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation unless it was resumed already: a second result is dropped instead of
 * throwing.
 */
fun <T> Continuation<T>.resumeSafely(value: T) {
    try {
        resume(value)
    } catch (alreadyResumed: IllegalStateException) {
        // Only the first result counts.
    }
}
