package app.core.result

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event2]s that passes the content to [onEventUnhandledContent] if it has not
 * been handled yet, or null if it already has.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event2<T>> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Event2<T>) {
        onEventUnhandledContent(value.getContentIfNotHandled() as T)
    }
}
