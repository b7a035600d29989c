/*
 * Pairs the next caret state with an optional insert character, a pass flag and a value.
 */
package app.caret

internal class InputResult(
    val state: CaretState,
    val insert: Char?,
    val pass: Boolean,
    val value: Char?
)
