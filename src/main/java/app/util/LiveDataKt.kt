package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun <T> LiveData<T>.awaitValue(predicate: (T) -> Boolean): T {
    // Assigned before observeForever, because the current value can be delivered synchronously
    // during that call.
    lateinit var result: Continuation<T>
    val observer = object : Observer<T> {
        override fun onChanged(value: T) {
            if (predicate(value)) {
                // Removed before resuming, so a later change cannot resume the continuation twice.
                removeObserver(this)
                result.resume(value)
            }
        }
    }
    return suspendCoroutine { continuation ->
        result = continuation
        // observeForever must be called on the main thread.
        observeForever(observer)
    }
}

/** [awaitValue] under the name some callers use. */
suspend fun <T> LiveData<T>.awaitValueMatching(predicate: (T) -> Boolean): T = awaitValue(predicate)
