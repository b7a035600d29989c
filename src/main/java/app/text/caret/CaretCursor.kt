/*
 * Reads a CaretString's text one character at a time. Only nextChar advances the index, and it
 * returns null once past the end. canMoveForward stops before caretPosition under Autoskip but
 * also allows it under Autocomplete.
 */
package app.text.caret

import app.caret.CaretString

open class CaretCursor(val caretString: CaretString, index: Int = 0) {

    var index: Int = index
        private set

    open operator fun hasNext(): Boolean =
        index < caretString.caretPosition

    open fun canMoveForward(): Boolean {
        return when (caretString.caretGravity) {
            is CaretString.CaretGravity.Autoskip -> index < caretString.caretPosition
            is CaretString.CaretGravity.Autocomplete -> index <= caretString.caretPosition || (index == 0 && caretString.caretPosition == 0)
        }
    }

    open fun nextChar(): Char? =
        if (index >= caretString.string.length) null else caretString.string.toCharArray()[index++]
}
