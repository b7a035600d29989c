/*
 * Subscribes a callback to a data-binding observable. The callback runs once immediately with the
 * current value and again after each change notification. No handle is returned, so the callback
 * stays registered.
 */
package app.util

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

fun ObservableBoolean.observeBoolean(callback: (Boolean) -> Unit) {
    callback.invoke(get())
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The current value is re-read rather than relying on propertyId, so every
            // notification passes the latest value.
            callback.invoke(this@observeBoolean.get())
        }
    })
}

@Suppress("UNCHECKED_CAST")
fun <T> ObservableField<T>.observeValue(callback: (T) -> Unit) {
    // The cast is unchecked, so a field holding null passes null into a callback typed T.
    callback.invoke(get() as T)
    addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            callback.invoke(this@observeValue.get() as T)
        }
    })
}
