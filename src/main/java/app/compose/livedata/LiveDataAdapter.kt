/*
 * Bridges a LiveData into Compose state. The state is seeded once, and an observer tied to the
 * current lifecycle owner then writes each new value into it. The returned handle removes that
 * observer when the effect leaves composition or its keys change.
 */
package app.compose.livedata

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

@Composable
fun <R, T : R> LiveData<T>.observeAsState(initial: R): State<R> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember {
        @Suppress("UNCHECKED_CAST")
        mutableStateOf<R>(if (isInitialized) value as T else initial)
    }
    // Keyed on the LiveData and the owner, so a change to either removes the old observer and
    // registers a new one.
    DisposableEffect(this, lifecycleOwner) {
        val observer = Observer<T> { value -> state.value = value }
        observe(lifecycleOwner, observer)
        LiveDataObserverHandle(liveData = this@observeAsState, observer)
    }
    return state
}

@Composable
fun <T> LiveData<T>.observeAsState(): State<T?> {
    // The current value is the initial one, so a LiveData with no value set starts as null.
    return observeAsState(value)
}
