package app.sdkutils

object StringTruncator {

    /**
     * Truncates a string to [140] chars
     */
    fun truncate(str: String): String {
        return truncateTo(str, 140)
    }

    /**
     * Truncates a string to a wanted size
     */
    fun truncateTo(str: String, truncateSize: Int): String {
        // Counts UTF-16 chars: "abcdef" at 4 gives "abcd". A negative size throws.
        return if (str.length <= truncateSize)
            str
        else
            str.substring(0, truncateSize)
    }
}
