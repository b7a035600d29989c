/*
 * Pairs text with a caret position and gravity, and can trim the text without losing the caret.
 */
package app.caret

data class CaretString(val string: String, val caretPosition: Int, val caretGravity: CaretGravity) {

    sealed class CaretGravity {

        class Autocomplete(val autocompleteValue: Boolean) : CaretGravity()

        class Autoskip(val autoskipValue: Boolean) : CaretGravity()

        fun isAutocomplete() = this is Autocomplete && autocompleteValue

        fun isAutoskip() = this is Autoskip && autoskipValue
    }

    fun trimmed(): CaretString {
        val trimmedText = string.trim()
        // Moves the caret left by the number of leading whitespace characters removed, then clamps
        // it to the trimmed length: "  ab " with caret 3 becomes "ab" with caret 1.
        return CaretString(
            string = trimmedText,
            caretPosition = (caretPosition - (string.length - string.trimStart().length)).coerceIn(0, trimmedText.length),
            caretGravity = caretGravity
        )
    }
}
