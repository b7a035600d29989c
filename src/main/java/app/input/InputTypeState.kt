/*
 * Holds an input type in Compose state, so anything reading value recomposes when setValue
 * replaces it with a new code.
 */
package app.input

import androidx.compose.runtime.mutableStateOf

class InputTypeState(
    initialValue: InputType,
    val onValueChange: (InputType) -> Boolean,
) : InputSelector {
    private val state = mutableStateOf(initialValue)

    override val value: Int get() = state.value.value

    fun setValue(value: Int) {
        state.value = InputType(value)
    }
}
