/*
 * Two-way binding between an EditText and an observable string. The inequality checks stop an echo
 * loop: setText fires onTextChanged, and setting the value notifies the observer. Without the
 * checks, each side would keep rewriting the other and reset the cursor on every keystroke.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.observable.ObservableValue

fun EditText.bindObservableString(observableString: ObservableValue<String>) {
    observableString.observeValue {
        if (text?.toString() != it) {
            setText(it)
        }
    }
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            val newText = text?.toString()
            if (newText != observableString.getValue()) {
                observableString.setValue(newText)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}
