/*
 * Trims a format string and mirrors its brackets, [ with ] and { with }. A bracket followed by a
 * backslash keeps its side, so "a[\b" becomes "a\[b".
 */
package app.text.caret

fun flipBrackets(s: String) = flipBracketsInText(s)
fun flipBracketsInText(format: String): String {
    return format.trim()
        .replace("[\\", "\\]")
        .replace("]\\", "\\[")
        .replace("{\\", "\\}")
        .replace("}\\", "\\{")
        .map { char ->
            when (char) {
                '[' -> ']'
                ']' -> '['
                '{' -> '}'
                '}' -> '{'
                else -> char
            }
        }
        .joinToString(separator = "")
}
