package app.caret

/**
 * A state of a state machine that processes text input one character at a time.
 *
 * @property child The next state, if any.
 */
internal abstract class CaretState(val child: CaretState?) {

    /**
     * Throws NullPointerException when this state has no child; check child first if unsure.
     */
    open fun requireChild(): CaretState = child!!

    /**
     * Handles the input of [character] and returns the resulting [InputResult].
     */
    abstract fun onCharacter(character: Char): InputResult

    /**
     * Provides a string representation of the state.
     */
    abstract override fun toString(): String

    /**
     * Result yielded by this state on its own; none unless a subclass overrides it.
     */
    open val result: InputResult? get() = null
}
