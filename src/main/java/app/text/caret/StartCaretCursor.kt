/*
 * Begins at index 0 and may advance through caretPosition whatever the gravity.
 */
package app.text.caret

import app.caret.CaretString

class StartCaretCursor(caretString: CaretString) : CaretCursor(caretString) {
    override fun canMoveForward(): Boolean =
        index <= caretString.caretPosition
}
