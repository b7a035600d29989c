/*
 * Holds the state of a message-with-attachment form: selectorState starts true when no selector is
 * shown, and becomes true once selectType stores a RefundPeriod.
 */
package app.sav3

import app.sav2.RefundPeriod
import androidx.databinding.ObservableBoolean

class FileInputState(
    val messageInput: MessageInput,
    val submitTitle: Int,
    val submitAction: () -> Unit,
    var file: AttachmentList? = null,
    val showWarning: Boolean,
    val showSelector: Boolean = true,
    var selected: RefundPeriod? = null
) {
    val selectorState = ObservableBoolean(!showSelector)

    val messageText: String
        get() = messageInput.input.get() as String

    fun selectType(type: RefundPeriod) {
        selected = type
        selectorState.set(true)
    }
}
