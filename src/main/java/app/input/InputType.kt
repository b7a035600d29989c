/*
 * Wraps an integer code as an input kind; toString names codes 1 and 2 and reports any other code
 * as Error.
 */
package app.input

@JvmInline
value class InputType(val value: Int) {
    companion object {
        val touch = InputType(1)
        val keyboard = InputType(2)
    }

    override fun toString(): String = when (this) {
        touch -> "Touch"
        keyboard -> "Keyboard"
        else -> "Error"
    }
}
