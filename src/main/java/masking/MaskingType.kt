/*
 * Turns a string into a same-length mask, one output character per input UTF-16 char, so callers'
 * indices stay valid.
 */
package masking

enum class MaskingType(
    val character: Char,
    val shouldReplaceWhitespaces: Boolean,
) {
    DEFAULT('*', false),
    PASSWORD('•', true);

    /**
     * Replaces every non-whitespace character with [character]; whitespace is
     * replaced only when [shouldReplaceWhitespaces] is set.
     */
    fun mask(source: String): String {
        val sb = source.map { char ->
            val notWhiteSpace = char != ' ' && char != '\n' && char != '\r' && char != '\t'
            if (notWhiteSpace) {
                this.character
            } else {
                if (this.shouldReplaceWhitespaces) {
                    this.character
                } else {
                    char
                }
            }
        }
            .joinToString("")
        return sb
    }
}
