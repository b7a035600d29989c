/*
 * Cuts one URL out of text between a start and an end marker, unwraps an optional url(...) and
 * quotes, and returns it with its offsets into content.
 */
package app.css

object UrlExtractor {
    fun extractUrl(
        content: String,
        index: Int,
        startSymbol: String,
        endSymbol: String,
    ): URL? {
        val urlStartIndex = content.indexOf(startSymbol, index)
        if (urlStartIndex == -1) return null
        // The end search starts after the start marker, so a marker used as both start and end
        // cannot match itself.
        var urlEndIndex = content.indexOf(endSymbol, urlStartIndex + startSymbol.length)

        if (urlEndIndex == -1) return null

        var substringStartIndex = urlStartIndex + startSymbol.length
        var substringEndIndex = urlEndIndex

        // Strip a surrounding url(...) wrapper, then surrounding quotes
        if (content.startsWith("url(", substringStartIndex)) {
            substringStartIndex += "url(".length

            // The ')' must sit immediately before the end marker, or no URL is returned.
            if (content.startsWith(")", substringEndIndex - 1)) {
                substringEndIndex -= 1
            } else return null
        }

        if (content.startsWith("\"", substringStartIndex) ||
            content.startsWith("'", substringStartIndex)
        ) {
            substringStartIndex += 1
            // Only the opening character is checked, and the last character is dropped whatever it
            // is.
            substringEndIndex -= 1
        }

        // Example: "a: url('x.png');" with ": " and ";" moves start 3→7→8 and end 15→14→13, giving
        // "x.png" at 8..13; an empty value returns null.
        return if (substringStartIndex < substringEndIndex) {
            URL(
                content.substring(substringStartIndex, substringEndIndex),
                substringStartIndex,
                substringEndIndex
            )
        } else {
            null
        }
    }

    data class URL(
        val value: String,
        val startIndex: Int,
        val endIndex: Int,
    )
}
