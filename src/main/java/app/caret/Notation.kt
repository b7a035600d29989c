/*
 * Mutable record of a character, a string of characters, and whether it is optional.
 */
package app.caret

data class Notation(
    var character: Char,
    var characterSet: String,
    var isOptional: Boolean
)
