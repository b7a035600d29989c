/*
 * Suspends until the LiveData holds a value the predicate accepts. It observes forever and removes
 * the observer once a value matches, or when the waiting coroutine is cancelled.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> LiveData<T>.awaitValue(predicate: (T) -> Boolean): T {
    // Assigned before observeForever runs, because observeForever may deliver the current value at
    // once and call resume synchronously.
    lateinit var result: Continuation<T>
    val observer = object : Observer<T> {
        override fun onChanged(value: T) {
            if (predicate(value)) {
                removeObserver(this)
                result.resume(value)
            }
        }
    }
    return suspendCancellableCoroutine { continuation ->
        result = continuation
        continuation.invokeOnCancellation {
            // removeObserver must be called on the main thread.
            Handler(Looper.getMainLooper()).post { removeObserver(observer) }
        }
        // LiveData requires observeForever to run on the main thread, so this must be called from
        // a main-thread coroutine.
        observeForever(observer)
    }
}

/** [awaitValue] under the name some callers use. */
suspend fun <T> LiveData<T>.awaitValueMatching(predicate: (T) -> Boolean): T = awaitValue(predicate)
