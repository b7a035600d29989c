/*
 * Adds helpers that pass an Event2's content to a callback only the first time it is taken,
 * whether it arrives through LiveData or through a Flow.
 */
package app.core.result

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

fun <T> LiveData<Event2<T>>.observeEvent(lifecycle: LifecycleOwner, onEventUnhandledContent: (T) -> Unit) {
    observe(lifecycle) {
        invokeUnhandled(onEventUnhandledContent, it)
    }
}

/**
 * A null event, or one whose content was already taken, invokes nothing.
 */
private fun <T> invokeUnhandled(onEventUnhandledContent: (T) -> Unit, event: Event2<T>?) {
    event?.getContentIfNotHandled()?.let { onEventUnhandledContent.invoke(it) }
}

/**
 * The collection runs in scope until the scope is cancelled, and content that is itself null is
 * skipped because of ?.let.
 */
fun <T> Flow<Event2<T>>.onEachEvent(scope: CoroutineScope, action: suspend (T) -> Unit) {
    onEach { event ->
        event.getContentIfNotHandled()?.let {
            action.invoke(it)
        }
    }.launchIn(scope)
}
