package app.ticket.binding

import app.ui.binding5.InputFormBinding
import app.sav3.MessageInput
import app.util.bindObservableString

/**
 * Shows a message input's title and hint from string resources and ties the text field to its
 * observable input string.
 */
internal fun InputFormBinding.bindMessage(messageInput: MessageInput) = with(root.context) {
    hintText.text = getString(messageInput.title)
    inputLayout.hint = getString(messageInput.hint)
    inputField.bindObservableString(messageInput.input)
}
