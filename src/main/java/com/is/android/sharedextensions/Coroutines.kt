package com.`is`.android.sharedextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Resumes with [value] unless the continuation was resumed already (a second tap on a dialog). */
fun <T> Continuation<T>.tryResume(value: T) {
    try {
        resume(value)
    } catch (e: IllegalStateException) {
        // Already resumed: the first answer stands.
    }
}

/**
 * Waits (on the main thread) for the first value of this LiveData, the current one included,
 * that [predicate] accepts.
 */
suspend fun <T> LiveData<T>.getNextValue(predicate: (T) -> Boolean): T? =
    suspendCancellableCoroutine { continuation ->
        val observer = object : Observer<T> {
            override fun onChanged(value: T) {
                if (predicate(value)) {
                    removeObserver(this)
                    if (continuation.isActive) continuation.resume(value)
                }
            }
        }
        observeForever(observer)
        continuation.invokeOnCancellation { removeObserver(observer) }
    }
