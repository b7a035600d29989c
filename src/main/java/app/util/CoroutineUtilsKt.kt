/*
 * Resumes a continuation with a value, returning any thrown exception as a failed Result.
 */
package app.util

import kotlin.coroutines.Continuation

inline fun <T> Continuation<T>.resumeWithValue(value: T): Result<Unit> {
    return runCatching {
        resumeWith(Result.success(value))
    }
}
