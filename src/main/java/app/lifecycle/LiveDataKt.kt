package app.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes the values that are not null; a null value is skipped. */
fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, onChanged: (T & Any) -> Unit) {
    observe(owner) { value -> value?.let(onChanged) }
}
